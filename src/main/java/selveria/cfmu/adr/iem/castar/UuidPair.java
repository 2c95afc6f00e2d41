/*
 * Holds a pair of string identifiers as one IEM model object. Equality, copying, validation and
 * delta all go through per-attribute engines held by the nested Engine singleton, always handling
 * cacdUuid before eadUuid. Validation and delta record each visited object or object pair in their
 * context, so a repeated visit returns the stored result instead of working it out again. The
 * overloads that take no context create a fresh IEM context, and the validation overloads that
 * take no version use 24.0.0.
 */
package selveria.cfmu.adr.iem.castar;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UuidPair implements ModelClass {

    private static final long serialVersionUID = 1;
    /**
     * Returned by both typeId overloads and used by deltaAttributes as the key for looking up a
     * ClassDeltaPolicy; delta compares it with the other model's typeId to choose between
     * reporting a type mismatch and comparing attributes.
     */
    public static final String TYPE_ID = "adr_castar_UuidPair";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoking class is ignored, so every caller gets the same identifier.
        return TYPE_ID;
    }

    /**
     * These constants are handed to the AttributeEngine constructors, and a ClassDeltaPolicy uses
     * them to choose which attributes delta compares.
     */
    public enum Attributes implements Versioned {
        cacdUuid,
        eadUuid
        ;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // every version is supported
            return true;
        }
    }

    private String _cacdUuid;

    public void setCacdUuid(String cacdUuid) {
        _cacdUuid = cacdUuid;
    }

    public String getCacdUuid() {
        return _cacdUuid;
    }

    private String _eadUuid;

    public void setEadUuid(String eadUuid) {
        _eadUuid = eadUuid;
    }

    public String getEadUuid() {
        return _eadUuid;
    }

    @Override
    public int hashCode() {
        // Each field's hash is shifted left by a further four bits and added, and a null field
        // adds 0; int overflow wraps. For example, with both hashes equal to 1, code = 1 + (1 <<
        // 4) = 17.
        int code = 0;
        int shift = 0;
        code += (_cacdUuid != null ? _cacdUuid.hashCode() : 0) << shift;
        shift += 4 ;
        code += (_eadUuid != null ? _eadUuid.hashCode() : 0) << shift;
        shift += 4 ;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Null and any object that is not a ComplexModelObject fail the instanceof test and are
        // unequal; otherwise deepEquals runs with a fresh IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * The version used by the validate overloads that are not given one.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String rootElemId) {
        return validate(rootElemId, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String rootElemId, NMVersion version) {
        // Wraps the root element id in a context that uses the DEFAULT validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, rootElemId), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject model) {
        return delta(model,new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public UuidPair copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // An identical reference is equal at once; otherwise only another UuidPair can match, and
        // && skips comparing eadUuid once cacdUuid differs.
        boolean equals = this == o;
        if (!equals && (o instanceof UuidPair)) {
            UuidPair that = (UuidPair) o;
            equals = Engine.instance._cacdUuid.deepEquals(this._cacdUuid,that._cacdUuid, context)
                    && Engine.instance._eadUuid.deepEquals(this._eadUuid,that._eadUuid, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        // Marking the object as visited before validateClass runs sends any re-entrant call within
        // the same context to the cached branch, so it does not recurse.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError classError = null;
        // isSupportedBy returns true for every version, so classError stays null here and only
        // attribute errors reach ClassTypeEngine.add.
        if (!isSupportedBy(version)) {
            classError = new ClassTypeValidationError();
            classError.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level errors or keyed errors are produced for this type, so null is passed
        // for both.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(
           typeId(),
           classError,
           attributeValidationErrorList, emElementErrorsStr, validationErrorsStr
        );
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null, and AttributeEngine.add folds in each attribute's result in
        // turn.
        List<AttributeValidationError> attributeValidationErrors = null;
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors,Engine.instance._cacdUuid.validate(_cacdUuid, context, version));
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors,Engine.instance._eadUuid.validate(_eadUuid, context, version));
        return attributeValidationErrors;
    }

    public UuidPair deepCopy(CopyContext context) {
        // Starts from an empty pair and fills its fields through the same CopyContext, so the
        // attribute engines share copy state.
        UuidPair copy = new UuidPair();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(UuidPair copy, CopyContext context) {
        // The engine's copy result is cast back to String to fit the field.
        copy._cacdUuid = (String) Engine.instance._cacdUuid.deepCopy(this._cacdUuid, context);
        copy._eadUuid = (String) Engine.instance._eadUuid.deepCopy(this._eadUuid, context);
    }

    public ClassTypeDelta delta(ModelObject model, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The cache key is the pair (this, model), so comparing the same object with different
        // models creates separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, model);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null model gives a delta whose null flag goes from false on this side to true on
            // the other.
            if (model == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(model.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(model.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((UuidPair)model, context);
                // When deltaAttributes returns null, no ClassTypeDelta is built and this method
                // returns null for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored. A pair that produced null is still marked as
            // visited, so a later visit returns whatever getVisitedDetails gives for an entry that
            // was never set.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(UuidPair model, DeltaContext context) {
        List<AttributeDelta> attributeDeltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy, both attributes are compared using their engines' defaults. With a
        // policy, only the attributes it contains are compared, each using the algorithm the
        // policy assigns; for example, a policy that names only eadUuid ignores any difference in
        // cacdUuid.
        if (classPolicy == null) {
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._cacdUuid.delta(this._cacdUuid, model._cacdUuid, context));
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._eadUuid.delta(this._eadUuid, model._eadUuid, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.cacdUuid)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdUuid);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._cacdUuid.delta(this._cacdUuid, model._cacdUuid, algo, context));
            }
            if (classPolicy.containsAttribute(Attributes.eadUuid)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.eadUuid);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._eadUuid.delta(this._eadUuid, model._eadUuid, algo, context));
            }
        }
        return attributeDeltas;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * The single engine whose attribute engines every instance method above reads; the flags
         * mark the type as neither abstract nor final.
         */
        public final static Engine instance = new Engine(UuidPair.class, false, false);
        public AttributeEngine<Attributes> _cacdUuid;
        public AttributeEngine<Attributes> _eadUuid;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type,isAbstract,isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // Both attribute engines share one affectingContexts set, but each gets its own new
            // contextual maps.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = null;
            // Each attribute gets its own StringTypeEngine built with the same arguments.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _cacdUuid = new AttributeEngine<Attributes>(Attributes.cacdUuid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _eadUuid = new AttributeEngine<Attributes>(Attributes.eadUuid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public UuidPair create() {
            return new UuidPair();
        }
    }
}
