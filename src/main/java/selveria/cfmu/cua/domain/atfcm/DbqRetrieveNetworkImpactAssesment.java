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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

/**
 * Class Description of DbqRetrieveNetworkImpactAssesment.
 */
public class DbqRetrieveNetworkImpactAssesment extends Query {

    private static final long serialVersionUID = 1L;
    /**
     * This is the constant that defines the unique type id for this type.
     */
    public static final String TYPE_ID = "_atfcm_DbqRetrieveNetworkImpactAssesment";

    /**
     * The getter method for the typeId field of this instance.
     * @return String typeId
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Overridden to return the object that takes part in the Delta process,
     * this class's instance.
     * @return Object object to be used in Delta
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns the type id of this class, so that it can be used by child classes.
     * @param invokerClass - the class that invokes the method.
     * @return the type id as a string.
     */
    public String typeId(Class<?> invokerClass) {
        // Calls from this class or its direct superclass both resolve to this TYPE_ID; any other
        // invoker class is passed up to the superclass.
        if (invokerClass == DbqRetrieveNetworkImpactAssesment.class ||
            invokerClass == DbqRetrieveNetworkImpactAssesment.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * This enum has as items the names of all the attributes of this class.
     * The enum implements Versioned, so it forces the user to specify their
     * support by the different exchange model versions numbers.
     */
    public enum Attributes implements Versioned {

        measureId, tvSets;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * public isSupportedBy.
     * @return boolean
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * The measureId. Defaulted to null.
     */
    private MeasureTypeAndId _measureId;

    /**
     * The tvSets. Defaulted to null.
     */
    private String[] _tvSets;

    /**
     * Sets measureId.
     * @param measureId     the new measureId to set
     */
    public void setMeasureId(MeasureTypeAndId measureId) {
        _measureId = measureId;
    }

    /**
     * Returns measureId.
     * @return MeasureTypeAndId
     */
    public MeasureTypeAndId getMeasureId() {
        return _measureId;
    }

    /**
     * Sets tvSets.
     * @param tvSets            the new tvSets to set
     */
    public void setTvSets(String[] tvSets) {
        _tvSets = tvSets;
    }

    /**
     * Returns tvSets.
     * @return String[]
     */
    public String[] getTvSets() {
        return _tvSets;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // measureId and tvSets are not mixed in, so instances that differ only in those attributes
        // get the same hash code.
        int code = super.hashCode();

        return code;
    }

    /**
     * Creates a deep copy.
     * @return Object the deep copy
     */
    public DbqRetrieveNetworkImpactAssesment copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * This method implements deep compare by capitalising on the _engine's deep
     * compare implementation. Extend the superclass implementation by comparing
     * each attribute in turn.
     * @param so      the object to compare with
     * @param context the comparison context
     * @return boolean
     */
    public boolean deepEquals(ComplexModelObject so, EqualsContext context) {
        // Identity short-circuits to true. Otherwise the superclass attributes must match first,
        // and a different runtime class stays false.
        boolean equals = (this == so);

        if (!equals && super.deepEquals(so, context)) {
            if (so instanceof DbqRetrieveNetworkImpactAssesment) {
                DbqRetrieveNetworkImpactAssesment that = (DbqRetrieveNetworkImpactAssesment) so;

                // Attributes are compared in enum order. The && stops at the first mismatch.
                equals = Engine.instance._measureId.deepEquals(this._measureId, that._measureId, context);
                equals = equals && Engine.instance._tvSets.deepEquals(this._tvSets, that._tvSets, context);
            }
        }

        return equals;
    }

    /**
     * This method implements value validation by capitalising on the _engine's
     * value validation implementation. Extend the superclass implementation by
     * validating each attribute in turn.
     * @param context the validation context
     * @param version the exchange model version valid for the study.
     */
    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;

        // The context records each visited object, so cyclic references are not validated twice. A
        // repeat visit returns the error stored for this object.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            // The object is marked before validateClass runs, so any recursion that reaches this
            // object again during validation takes the visited branch.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * protected validateClass.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList;

        attributeValidationErrorList = validateAttributes(context, version);

        // This class contributes no element-level or named validation errors, so both are passed
        // as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);

        return error;
    }

    /**
     * private validateAttributes.
     * @param context Validation Context
     * @param version Version
     * @return List<AttributeValidationError>
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        // The list starts as null. AttributeEngine.add accumulates each attribute's result, so
        // null may also come back when nothing was added.
        List<AttributeValidationError> errors =
            (List<AttributeValidationError>) null;

        errors = AttributeEngine.add(errors,
                Engine.instance._measureId.validate(_measureId, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._tvSets.validate(_tvSets, context, version));

        return errors;
    }

    /**
     * Creates a deep copy.
     * @param context the copy context
     * @return Object the deep copy
     */
    public DbqRetrieveNetworkImpactAssesment deepCopy(CopyContext context) {
        DbqRetrieveNetworkImpactAssesment copy = new DbqRetrieveNetworkImpactAssesment();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copies the attributes of this object into the specified target.
     * @param target the target to copy attributes into
     * @param context the copy context
     */
    protected void deepCopyAttributes(DbqRetrieveNetworkImpactAssesment target,
            CopyContext context) {
        // Superclass attributes are copied first. Both deep copies share one context, so
        // references the context already handled are resolved through it.
        super.deepCopyAttributes(target, context);

        target._measureId = (MeasureTypeAndId) Engine.instance._measureId.deepCopy(this._measureId,
                context);
        target._tvSets = (String[]) Engine.instance._tvSets.deepCopy(this._tvSets,
                context);
    }

    /**
     * This method implements delta by capitalising on the Engine's delta
     * implementation. Extend the implementation by producing an appropriate
     * delta for each attribute.
     * @param so      the object to compare with
     * @param context the delta context
     * @return Delta the relevant delta if any
     */
    @Override
    public ClassTypeDelta delta(ModelObject so, DeltaContext context) {
        ClassTypeDelta delta = (ClassTypeDelta) null;
        // Visits are keyed on the (this, so) pair, so the same left object compared with different
        // right objects is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, so);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null right side is reported as a null delta going from FALSE (present) to TRUE
            // (absent), with no attribute deltas.
            if (so == null) {
                // Entire object was deleted
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(so.typeId())) {
                // Entire object seen as a different type
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(so.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Get the deltas of the attributes
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqRetrieveNetworkImpactAssesment) so,
                        context);

                // A null list means no attribute differs. The delta then stays null and the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the visited details for the pair.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * protected deltaAttributes.
     * @param that    the object to compare with
     * @param context Delta Context
     * @return List<AttributeDelta>
     */
    protected List<AttributeDelta> deltaAttributes(
            DbqRetrieveNetworkImpactAssesment that,
            DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy;

        // The policy is looked up by this class's TYPE_ID, not by typeId(), so subclasses reusing
        // this method see the policy for this class.
        classPolicy = (ClassDeltaPolicy)
                      context.getPolicy(TYPE_ID);

        // With no policy, every attribute is compared with its engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._measureId.delta(this._measureId, that._measureId, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._tvSets.delta(this._tvSets, that._tvSets, context));
        } else {
            TypeDeltaAlgorithm algorithm;

            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives for that attribute. An unlisted attribute produces no delta.
            if (classPolicy.containsAttribute(Attributes.measureId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureId);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._measureId.delta(this._measureId, that._measureId, algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.tvSets)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvSets);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._tvSets.delta(this._tvSets, that._tvSets, algorithm,
                                context));
            }
        }

        return deltas;
    }

    /**
     * The Class implements the Type Engine of DbqRetrieveNetworkImpactAssesment.
     */
    public static class Engine extends Query.Engine {

        /**
         * The instance field contains an instance of the
         * DbqRetrieveNetworkImpactAssesment Engine.
         */
        public static final Engine instance =
            new Engine(DbqRetrieveNetworkImpactAssesment.class, false, false);

        /**
         * The _measureId field contains the AttributeEngine to handle the
         * measureId.
         */
        public AttributeEngine<Attributes> _measureId;

        /**
         * The _tvSets field contains the AttributeEngine to handle the tvSets.
         */
        public AttributeEngine<Attributes> _tvSets;

        /**
         * The protected constructor for the Engine.
         * @param type
         * @param isAbstract
         * @param isFinal
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The shared instance is built with isAbstract and isFinal both false, so this engine
            // creates concrete instances and the type may be extended.
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // One affectingContexts set is passed to both attribute engines, so they share it.
            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // measureId is handled by a union engine over MeasureTypeAndId.
            defaultEngine = new UnionTypeEngine(MeasureTypeAndId.Engine.instance);
            // The contextual maps start empty, so the default engine and optionality apply in
            // every validation context.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _measureId = new AttributeEngine<Attributes>(Attributes.measureId,
                    false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

            // tvSets is an array whose elements go through the TrafficVolumeSetId typedef engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false,
                    false, false, new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance));
            // New maps are created here so that the two attributes do not share contextual
            // entries.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _tvSets = new AttributeEngine<Attributes>(Attributes.tvSets,
                    false, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns a new instance with both attributes null.
         */
        public DbqRetrieveNetworkImpactAssesment create() {
            return new DbqRetrieveNetworkImpactAssesment();
        }

    }

}
