/*
 * Models one time slice of a set of airports or heliports with three attributes: a string id, a
 * list of airport/heliport references handled through a UUID engine, and a list of string
 * patterns. Copying, equality, validation and delta computation each run the superclass step
 * first, then pass every attribute through the matching AttributeEngine held by the shared
 * Engine.instance. Validation and delta both record what they have visited in their context, so an
 * object or pair met again in the same context is answered from the context instead of being
 * recursed into. Attribute delta can be narrowed by an optional per-class policy taken from the
 * DeltaContext.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AirportHeliportSetTimeSlice extends FeatureTimeSlice {
    private static final long serialVersionUID = 1;
    /**
     * Same string that typeId() returns and that deltaAttributes uses to look up a class delta
     * policy.
     */
    public static final String TYPE_ID = "aixm51_AirportHeliportSetTimeSlice";
    private String _id;
    /**
     * Each entry is handled by a list engine whose elements go through a typedef engine over
     * UuidEngine.instance, see Engine.initialise.
     */
    private List<String> _airportHeliports;
    private List<String> _airportHeliportSetPatterns;

    public String typeId() {
        return "aixm51_AirportHeliportSetTimeSlice";
    }

    /**
     * The object itself, not any attribute value, is returned as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers this class's type id when asked on behalf of this class or its direct superclass and
     * passes any other invoker class up to the superclass, e.g. a call with FeatureTimeSlice.class
     * yields "aixm51_AirportHeliportSetTimeSlice".
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass != AirportHeliportSetTimeSlice.class && invokerClass != AirportHeliportSetTimeSlice.class.getSuperclass() ? super.typeId(invokerClass) : "aixm51_AirportHeliportSetTimeSlice";
    }

    public AirportHeliportSetTimeSlice() {
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public String getId() {
        return this._id;
    }

    public void setAirportHeliports(List<String> _airportHeliports) {
        this._airportHeliports = _airportHeliports;
    }

    public List<String> getAirportHeliports() {
        return this._airportHeliports;
    }

    public void setAirportHeliportSetPatterns(List<String> _airportHeliportSetPatterns) {
        this._airportHeliportSetPatterns = _airportHeliportSetPatterns;
    }

    public List<String> getAirportHeliportSetPatterns() {
        return this._airportHeliportSetPatterns;
    }

    /**
     * Only the superclass hash is used; the three attributes of this class do not contribute to
     * it.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * A fresh IEM copy context is created for each call, so separate copy() calls share no copy
     * state.
     */
    public AirportHeliportSetTimeSlice copy() {
        return (AirportHeliportSetTimeSlice)this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // Identical references are equal at once; otherwise the inherited part must match and the
        // argument must be of this class before its own attributes are compared.
        if (!equals && super.deepEquals(o, context) && o instanceof AirportHeliportSetTimeSlice) {
            AirportHeliportSetTimeSlice that = (AirportHeliportSetTimeSlice)o;
            // Compared in the order id, airportHeliports, airportHeliportSetPatterns, stopping at
            // the first mismatch, each by its attribute engine under the same context.
            equals = ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._id.deepEquals(this._id, that._id, context) && ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliports.deepEquals(this._airportHeliports, that._airportHeliports, context) && ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliportSetPatterns.deepEquals(this._airportHeliportSetPatterns, that._airportHeliportSetPatterns, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An object met again in this context, including through a cycle reached from inside
        // validateClass, gets the recorded details instead of being validated a second time.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked before validation starts so that any path leading back here during
            // validateClass stops at the check above.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the superclass error with this class's attribute errors under this type id; no
        // element errors or extra validation errors are supplied here.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The starting null list is handed to AttributeEngine.add once for each of the three
     * attributes, in turn, together with that attribute's validation result.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._id.validate(this._id, context, version));
        errors = AttributeEngine.add(errors, ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliports.validate(this._airportHeliports, context, version));
        errors = AttributeEngine.add(errors, ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliportSetPatterns.validate(this._airportHeliportSetPatterns, context, version));
        return errors;
    }

    public AirportHeliportSetTimeSlice deepCopy(CopyContext context) {
        AirportHeliportSetTimeSlice copy = new AirportHeliportSetTimeSlice();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Superclass attributes are copied first, then each of this class's attributes through its own
     * engine with the same context.
     */
    protected void deepCopyAttributes(AirportHeliportSetTimeSlice copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._id = (String)((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._id.deepCopy(this._id, context);
        copy._airportHeliports = (List)((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliports.deepCopy(this._airportHeliports, context);
        copy._airportHeliportSetPatterns = (List)((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliportSetPatterns.deepCopy(this._airportHeliportSetPatterns, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed on the pair of this object and the argument, so the same comparison reached twice
        // in one context is answered from the context.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null argument yields a delta whose null flag goes from false on this side to true
            // on the other, with no attribute deltas.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AirportHeliportSetTimeSlice)o, context);
                // A null attribute list leaves the result null, and nothing is recorded for this
                // pair below.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as details for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AirportHeliportSetTimeSlice that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by the literal type id, the same value as TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy("aixm51_AirportHeliportSetTimeSlice");
        // Without a policy every attribute is compared with its engine's default delta; with one,
        // only attributes the policy contains are compared, each with the algorithm the policy
        // assigns to it. For example, a policy listing only airportHeliports leaves id and
        // airportHeliportSetPatterns out of the result.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas, ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliports.delta(this._airportHeliports, that._airportHeliports, context));
            deltas = AttributeEngine.add(deltas, ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliportSetPatterns.delta(this._airportHeliportSetPatterns, that._airportHeliportSetPatterns, context));
        } else {
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(AirportHeliportSetTimeSlice.Attributes.id)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(AirportHeliportSetTimeSlice.Attributes.id);
                deltas = AttributeEngine.add(deltas, ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._id.delta(this._id, that._id, algorithm, context));
            }

            if (classPolicy.containsAttribute(AirportHeliportSetTimeSlice.Attributes.airportHeliports)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(AirportHeliportSetTimeSlice.Attributes.airportHeliports);
                deltas = AttributeEngine.add(deltas, ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliports.delta(this._airportHeliports, that._airportHeliports, algorithm, context));
            }

            if (classPolicy.containsAttribute(AirportHeliportSetTimeSlice.Attributes.airportHeliportSetPatterns)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(AirportHeliportSetTimeSlice.Attributes.airportHeliportSetPatterns);
                deltas = AttributeEngine.add(deltas, ((AirportHeliportSetTimeSlice.Engine)AirportHeliportSetTimeSlice.Engine.instance)._airportHeliportSetPatterns.delta(this._airportHeliportSetPatterns, that._airportHeliportSetPatterns, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Lists the inherited attributes interpretation, validTime, gmlId, featureLifetime and
     * permDeltaProperties ahead of this class's own three; only id, airportHeliports and
     * airportHeliportSetPatterns are referenced in this class.
     */
    public static enum Attributes implements Versioned {
        interpretation,
        validTime,
        gmlId,
        featureLifetime,
        permDeltaProperties,
        id,
        airportHeliports,
        airportHeliportSetPatterns;

        private Attributes() {
        }

        /**
         * Every constant reports support for every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class as a whole likewise reports support for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static final class Engine extends FeatureTimeSlice.Engine {
        /**
         * Created when Engine is loaded, flagged not abstract and final; the instance methods
         * above read the attribute engines from it.
         */
        public static final AirportHeliportSetTimeSlice.Engine instance = new AirportHeliportSetTimeSlice.Engine(AirportHeliportSetTimeSlice.class, false, true);
        /**
         * These three fields stay null until initialise() assigns them.
         */
        public AttributeEngine<AirportHeliportSetTimeSlice.Attributes> _id;
        public AttributeEngine<AirportHeliportSetTimeSlice.Attributes> _airportHeliports;
        public AttributeEngine<AirportHeliportSetTimeSlice.Attributes> _airportHeliportSetPatterns;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // One set is shared by all three attribute engines, while each attribute gets its own
            // initially empty maps of contextual engines and optionality.
            HashSet<ValidationContext> affectingContexts = new HashSet();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap();
            this._id = new AttributeEngine(AirportHeliportSetTimeSlice.Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // airportHeliports is a list whose elements go through a typedef engine over
            // UuidEngine.instance.
            TypeEngine defaultEngine1 = new ListTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(UuidEngine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap();
            this._airportHeliports = new AttributeEngine(AirportHeliportSetTimeSlice.Attributes.airportHeliports, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            // airportHeliportSetPatterns is a list whose elements use the same string engine
            // settings as id.
            TypeEngine defaultEngine2 = new ListTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap();
            Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap();
            this._airportHeliportSetPatterns = new AttributeEngine(AirportHeliportSetTimeSlice.Attributes.airportHeliportSetPatterns, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
        }

        /**
         * Returns a new slice made by the no-argument constructor, with all three attributes null.
         */
        public AirportHeliportSetTimeSlice create() {
            return new AirportHeliportSetTimeSlice();
        }
    }
}
