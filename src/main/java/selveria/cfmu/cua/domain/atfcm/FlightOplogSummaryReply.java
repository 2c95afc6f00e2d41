/*
 * Extends the flight operational log reply with an array of summary field strings, and adds that
 * one attribute to each inherited model operation. Deep equality, validation, copy and delta each
 * call the superclass version first for the inherited attributes. Each then handles summaryFields
 * through the AttributeEngine built in the nested Engine, which extends the reply engine. That
 * engine treats summaryFields as an array whose elements go through a typedef engine over
 * VarDescriptionEngine. Validation and delta mark visited objects and pairs in their contexts, so
 * cycles reuse recorded results.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A flight operational log reply carrying a set of summary fields.
 */
public class FlightOplogSummaryReply extends FlightOplogReply {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and compared in delta. The same literal is the policy key in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_FlightOplogSummaryReply";

    private String[] _summaryFields;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta identity is object identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Gives TYPE_ID when the invoker is this class or its direct superclass FlightOplogReply, and
     * otherwise defers to the superclass. For example, a call with FlightOplogReply.class yields
     * this subclass's id, while any other class gets whatever the superclass returns for it.
     */
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == FlightOplogSummaryReply.class ||
                invokerClass == FlightOplogSummaryReply.class.getSuperclass()) ?
                    TYPE_ID : super.typeId(invokerClass);
    }

    public FlightOplogSummaryReply() {
    }

    /**
     * Stores the array reference as given, and getSummaryFields returns that same reference.
     */
    public void setSummaryFields(String[] _summaryFields) {
        this._summaryFields = _summaryFields;
    }

    public String[] getSummaryFields() {
        return _summaryFields;
    }

    @Override
    public int hashCode() {
        // Nothing is added for summaryFields, so instances that differ only there share the
        // superclass hash, which stays consistent with deepEquals.
        int code = super.hashCode();

        return code;
    }

    public FlightOplogSummaryReply copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity gives true. Otherwise the superclass comparison must pass first, then o must be a
     * FlightOplogSummaryReply, and then the summary field arrays must be deep-equal. A plain
     * FlightOplogReply that matches on the inherited attributes is still not equal to this object.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) &&
            (o instanceof FlightOplogSummaryReply)) {
            FlightOplogSummaryReply that = (FlightOplogSummaryReply) o;

            equals = Engine.instance._summaryFields.deepEquals(this._summaryFields,
                    that._summaryFields, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validateClass runs means a cycle back to it reads the
        // stored details instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        // The superclass result holds the errors for the inherited attributes. It is merged with
        // the summaryFields errors under typeId(), which is TYPE_ID here.
        final ClassTypeValidationError error =
                super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        // This class adds no element-level or keyed validation errors, so both are passed as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // summaryFields is the only attribute validated here, and add returns the list that is
        // kept.
        errors = AttributeEngine.add(errors,
                Engine.instance._summaryFields.validate(this._summaryFields, context, version));

        return errors;
    }

    public FlightOplogSummaryReply deepCopy(CopyContext context) {
        // The copy is created as this subclass, so the inherited fields and summaryFields are all
        // written into the same object.
        final FlightOplogSummaryReply copy = new FlightOplogSummaryReply();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlightOplogSummaryReply copy,
                                      CopyContext context) {
        // The superclass fields are copied first, using the same CopyContext that summaryFields
        // then uses.
        super.deepCopyAttributes(copy, context);

        copy._summaryFields =
                (String[]) Engine.instance._summaryFields.deepCopy(this._summaryFields, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // This pair is the visited key, so meeting the same comparison again in a cyclic graph
        // returns the cached delta.
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null right-hand side gives only a null delta, with left false and right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Different classes, just do a type delta
                delta = new ClassTypeDelta();
                // When the type ids differ, only the two ids are recorded and no attributes are
                // compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((FlightOplogSummaryReply) o, context);
                // When deltaAttributes returns null, delta stays null and null is returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are cached; for a null result the pair stays visited with no
            // stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FlightOplogSummaryReply that,
                                                   DeltaContext context) {
        // Starts from the superclass's deltas for the inherited attributes and then adds
        // summaryFields. A policy registered for this class that lacks summaryFields leaves
        // summaryFields uncompared, while the inherited deltas stay as the superclass produced
        // them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy =
        context.getPolicy("_atfcm_FlightOplogSummaryReply");

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._summaryFields.delta(this._summaryFields,
                            that._summaryFields, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.summaryFields)) {
                TypeDeltaAlgorithm algorithm = classPolicy.
                        getTypeDeltaAlgorithm(Attributes.summaryFields);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._summaryFields.delta(this._summaryFields,
                                that._summaryFields, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * Inherited attribute names are listed alongside summaryFields, but deltaAttributes here
     * checks the policy only for summaryFields.
     */
    public enum Attributes implements Versioned {
         oplogId
        ,tactId
        ,ifpsId
        ,timeStamp
        ,oplogEntry
        ,tolEventKind
        ,correspondent
        ,summaryFields;

        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;

            // No case changes supported, so every attribute reports support for every version.
            switch(this) {
                case oplogId:
                case tactId:
                case ifpsId:
                case timeStamp:
                case oplogEntry:
                case tolEventKind:
                case correspondent:
                case summaryFields:                
                break;
            }
            return supported;
        }
    }

    /**
     * Every version supports this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * @see selveria.cfmu.common.em.engine.ClassEngine
     */
    public static class Engine
            extends FlightOplogReply.Engine {
        /**
         * Shared engine that the instance methods use for summaryFields; it is built for this
         * class as neither abstract nor final.
         */
        public static final Engine
                instance = new Engine(FlightOplogSummaryReply.class, false, false);

        public AttributeEngine<Attributes> _summaryFields;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Only summaryFields is built here, after super.initialise has set up the inherited
         * attribute engines. The contextual maps and the affecting set stay empty.
         */
        protected void initialise() {
            super.initialise();

            @SuppressWarnings("unused")
            final Set<ValidationContext> affectingContexts =
                    new HashSet<ValidationContext>();

            @SuppressWarnings("unused")
            TypeEngine defaultEngine;

            @SuppressWarnings("unused")
            final Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();

            @SuppressWarnings("unused")
            final Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();


            // Construct the attribute engines
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false,
                    false, new TypedefTypeEngine(VarDescriptionEngine.instance));

            // Built on an array engine whose elements each go through the typedef engine over
            // VarDescriptionEngine.
            _summaryFields =
                new AttributeEngine<Attributes>(Attributes.summaryFields,
                        false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Factory for a blank instance with summaryFields null.
         */
        public FlightOplogSummaryReply create() {
            return new FlightOplogSummaryReply();
        }
    }

}
