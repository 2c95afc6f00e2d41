package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Represents all correlation elements to be considered when performing a ut specific query.
 * </p>
 */
public class UtQueryParameters extends QueryParameters {

    /**
     * Changing this value makes previously serialized instances unreadable by this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The discriminator value associated with this class type.
     */
    public static final String TYPE_ID = "_env_ut_UtQueryParameters";

    /**
     * Defines an enumeration of the type discriminator values of this type and its subtypes.
     */
    public enum Discriminator {
        /**
         * Constant names must match the type id strings character for character, because
         * discriminator() maps ids to constants with valueOf.
         */
        _env_ut_UtQueryParameters,
        _env_ut_UtAtssQueryParameters,
        _env_ut_UtCountryQueryParameters
    }

    /**
     * Obtains the type discriminator from this instance.
     *
     * @param value the UtQueryParameters instance to obtain the discriminator of.
     * @return the method result.
     */
    public static Discriminator discriminator(UtQueryParameters value) {
        // Discriminator.valueOf throws IllegalArgumentException when the type id is not one of the
        // enum constant names, so every type id reachable here needs a matching constant.
        return Discriminator.valueOf(value.typeId(UtQueryParameters.class));
    }

    private String _idPattern;
    private UnitType[] _typePattern;
    private String _addresseInfoPattern;
    private EnvObjectHeader _comprisedBy;
    private EnvObjectHeader _coveredBy;
    private EnvObjectHeader _interfacesWith;

    /**
     * Returns the {@code TYPE_ID} of this instance.
     *
     * @return the method result.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the value this instance is associated with for the purposes of delta comparisons,
     * which is the instance itself.
     *
     * @return the method result.
     */
    public Object deltaId() {
        // Delta comparisons key on the instance itself, so two instances are told apart by
        // identity, not by content.
        return this;
    }

    /**
     * Returns the type id based on a given invoker class.
     *
     * @param invokerClass the invoking class.
     * @return the method result.
     */
    public String typeId(Class<?> invokerClass) {
        // Answers with TYPE_ID when asked on behalf of this class or its direct superclass, and
        // defers to the superclass for any other invoker class. discriminator() relies on this by
        // passing UtQueryParameters.class.
        return (invokerClass == UtQueryParameters.class || invokerClass == UtQueryParameters.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Sets  UtQueryParameters.idPattern.
     *
     * @param idPattern the idPattern to set
     */
    public void setIdPattern(String idPattern) {
        _idPattern = idPattern;
    }

    /**
     * Get UtQueryParameters.idPattern.
     *
     * @return property value.
     */
    public String getIdPattern() {
        return _idPattern;
    }

    /**
     * Sets  UtQueryParameters.typePattern.
     *
     * @param typePattern the typePattern to set
     */
    public void setTypePattern(UnitType[] typePattern) {
        _typePattern = typePattern;
    }

    /**
     * Get UtQueryParameters.typePattern.
     *
     * @return property value.
     */
    public UnitType[] getTypePattern() {
        return _typePattern;
    }

    /**
     * Sets  UtQueryParameters.addresseInfoPattern.
     *
     * @param addresseInfoPattern the addresseInfoPattern to set
     */
    public void setAddresseInfoPattern(String addresseInfoPattern) {
        _addresseInfoPattern = addresseInfoPattern;
    }

    /**
     * Get UtQueryParameters.addresseInfoPattern.
     *
     * @return property value.
     */
    public String getAddresseInfoPattern() {
        return _addresseInfoPattern;
    }

    /**
     * Sets  UtQueryParameters.comprisedBy.
     *
     * @param comprisedBy the comprisedBy to set
     */
    public void setComprisedBy(EnvObjectHeader comprisedBy) {
        _comprisedBy = comprisedBy;
    }

    /**
     * Get UtQueryParameters.comprisedBy.
     *
     * @return property value.
     */
    public EnvObjectHeader getComprisedBy() {
        return _comprisedBy;
    }

    /**
     * Sets  UtQueryParameters.coveredBy.
     *
     * @param coveredBy the coveredBy to set
     */
    public void setCoveredBy(EnvObjectHeader coveredBy) {
        _coveredBy = coveredBy;
    }

    /**
     * Get UtQueryParameters.coveredBy.
     *
     * @return property value.
     */
    public EnvObjectHeader getCoveredBy() {
        return _coveredBy;
    }

    /**
     * Sets  UtQueryParameters.interfacesWith.
     *
     * @param interfacesWith the interfacesWith to set
     */
    public void setInterfacesWith(EnvObjectHeader interfacesWith) {
        _interfacesWith = interfacesWith;
    }

    /**
     * Get UtQueryParameters.interfacesWith.
     *
     * @return property value.
     */
    public EnvObjectHeader getInterfacesWith() {
        return _interfacesWith;
    }

    /**
     * Computes a hashcode value for this instance.
     *
     * @return the method result.
     */
    public int hashCode() {
        // Only the inherited hash is used. Instances that differ only in the six fields declared
        // here share a hash code.
        int code = super.hashCode();
        return code;
    }

    /**
     * Returns a deep copy of this instance.
     *
     * @return the method result.
     */
    public UtQueryParameters copy() {
        // Each call gets a fresh IEM copy context, so nothing is shared with any other copy
        // operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Carries out a deep equality comparison between this instance and another object.
     *
     * @param o       the object to be compared to.
     * @param context the deep equals comparison context applying to the current comparison.
     * @return the method result.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = (this == o);

        // The identity check short-circuits the deep comparison. The inherited fields must match
        // before this class's fields are compared, and the && chain stops at the first attribute
        // that differs.
        if (!equals && super.deepEquals(o, context) && o instanceof UtQueryParameters) {
            UtQueryParameters that = ((UtQueryParameters) o);
            equals = (
                 Engine.instance._idPattern.deepEquals(this._idPattern, that._idPattern, context)	 &&
             Engine.instance._typePattern.deepEquals(this._typePattern, that._typePattern, context)	 &&
             Engine.instance._addresseInfoPattern.deepEquals(this._addresseInfoPattern, that._addresseInfoPattern, context)	 &&
             Engine.instance._comprisedBy.deepEquals(this._comprisedBy, that._comprisedBy, context)	 &&
             Engine.instance._coveredBy.deepEquals(this._coveredBy, that._coveredBy, context)	 &&
             Engine.instance._interfacesWith.deepEquals(this._interfacesWith, that._interfacesWith, context)
            );
        }
        return equals;
    }

    /**
     * Carries out an iem validation of this instance.
     *
     * @param context the validation context applying to the current validation.
     * @param version the targeted version (if applicable) to validate against.
     * @return the method result.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {
            // The instance is marked visited before validateClass runs. A nested validation that
            // reaches it again through a cycle takes the cached branch and gets whatever details
            // are recorded at that moment, rather than recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Caches the result, which may be null, so later visits in the same context return it
            // without validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Carries out an iem validation of the class type itself.
     *
     * @param context the validation context applying to the current validation.
     * @param version the targeted version (if applicable) to validate against.
     * @return ClassTypeValidationError to be returned by validate(context).
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level errors and no per-context errors are raised at this level. Only the
        // attribute errors are merged into the inherited result.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
     * Carries out an iem validation of the attributes of the class type itself.
     *
     * @param context the validation context applying to the current validation.
     * @param version the targeted version (if applicable) to validate against.
     * @return AttributeValidationError list to be returned by validateClass(context, version).
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Starts as null. AttributeEngine.add accumulates into it, one attribute after another in
        // declaration order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._idPattern.validate(_idPattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._typePattern.validate(_typePattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._addresseInfoPattern.validate(_addresseInfoPattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._comprisedBy.validate(_comprisedBy, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._coveredBy.validate(_coveredBy, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._interfacesWith.validate(_interfacesWith, context, version));
        return errors;
    }

    /**
     * Returns a deep copy of this instance.
     *
     * @param context the deep copy context applying to the current copy operation.
     * @return the method result.
     */
    public UtQueryParameters deepCopy(CopyContext context) {

        // Always builds exactly a UtQueryParameters, so a subtype needs its own deepCopy to keep
        // its runtime type.
        UtQueryParameters copy = new UtQueryParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Carries out a deep copy of the attributes of this instance.
     *
     * @param copy    the object that this instance is to be copied to.
     * @param context the deep copy context applying to the current copy operation.
     */
    protected void deepCopyAttributes(UtQueryParameters copy, CopyContext context) {

        // Inherited attributes are copied first, then this class's fields. The casts below rely on
        // each attribute engine returning a value of the field's own type.
        super.deepCopyAttributes(copy, context);
        copy._idPattern = (String) Engine.instance._idPattern.deepCopy(this._idPattern, context);
        copy._typePattern = (UnitType[]) Engine.instance._typePattern.deepCopy(this._typePattern, context);
        copy._addresseInfoPattern = (String) Engine.instance._addresseInfoPattern.deepCopy(this._addresseInfoPattern, context);
        copy._comprisedBy = (EnvObjectHeader) Engine.instance._comprisedBy.deepCopy(this._comprisedBy, context);
        copy._coveredBy = (EnvObjectHeader) Engine.instance._coveredBy.deepCopy(this._coveredBy, context);
        copy._interfacesWith = (EnvObjectHeader) Engine.instance._interfacesWith.deepCopy(this._interfacesWith, context);
    }

    /**
     * Obtains an IEM difference definition relating the content of the current instance and another object.
     *
     * @param o       the object to be compared to.
     * @param context the delta context that applies to the current delta operation.
     * @return the method result.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // The visited key is the ordered pair (this, o). Comparing the same two objects in the
        // other order counts as a different pair.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            // The pair is marked before the attributes are compared. If a reference cycle leads
            // back to the same pair, the nested call stops at the visited check instead of
            // recursing without end.
            context.setVisited(identityPair);

            // A null argument is reported as a null delta: left false (this side is present),
            // right true (the other side is null).
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((UtQueryParameters) o, context);
                // A null list means no attribute differed. The delta then stays null, so delta()
                // returns null for matching instances.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized exactly to the list, so toArray fills it in place and
                    // keeps the list order.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded against the pair. When two instances do not
            // differ, nothing is stored, although the pair is already marked visited.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Obtains a list of IEM difference definitions relating the attributes of the current instance
     * and another object.
     *
     * @param that    the object to be compared to.
     * @param context the delta context that applies to the current delta operation.
     * @return the method result.
     */
    protected List<AttributeDelta> deltaAttributes(UtQueryParameters that, DeltaContext context) {

        // Inherited attributes are compared first, so their deltas come before the ones added
        // here.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up under this class's TYPE_ID. Without a policy, all six attributes
        // below are compared with their default algorithms. With a policy, only the attributes it
        // lists are compared, each with the algorithm the policy gives it. Inherited attributes
        // are handled by the super call either way.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._idPattern.delta(this._idPattern, that._idPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._typePattern.delta(this._typePattern, that._typePattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._addresseInfoPattern.delta(this._addresseInfoPattern, that._addresseInfoPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._comprisedBy.delta(this._comprisedBy, that._comprisedBy, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._coveredBy.delta(this._coveredBy, that._coveredBy, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._interfacesWith.delta(this._interfacesWith, that._interfacesWith, context));
        } else {
            if (classPolicy.containsAttribute(UtQueryParameters.Attributes.idPattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UtQueryParameters.Attributes.idPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._idPattern.delta(this._idPattern, that._idPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(UtQueryParameters.Attributes.typePattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UtQueryParameters.Attributes.typePattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._typePattern.delta(this._typePattern, that._typePattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(UtQueryParameters.Attributes.addresseInfoPattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UtQueryParameters.Attributes.addresseInfoPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._addresseInfoPattern.delta(this._addresseInfoPattern, that._addresseInfoPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(UtQueryParameters.Attributes.comprisedBy)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UtQueryParameters.Attributes.comprisedBy);
                deltas = AttributeEngine.add(deltas, Engine.instance._comprisedBy.delta(this._comprisedBy, that._comprisedBy, algorithm, context));
            }
            if (classPolicy.containsAttribute(UtQueryParameters.Attributes.coveredBy)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UtQueryParameters.Attributes.coveredBy);
                deltas = AttributeEngine.add(deltas, Engine.instance._coveredBy.delta(this._coveredBy, that._coveredBy, algorithm, context));
            }
            if (classPolicy.containsAttribute(UtQueryParameters.Attributes.interfacesWith)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(UtQueryParameters.Attributes.interfacesWith);
                deltas = AttributeEngine.add(deltas, Engine.instance._interfacesWith.delta(this._interfacesWith, that._interfacesWith, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Defines the attributes of the UtQueryParameters type.
     */
    public enum Attributes implements Versioned {
        referencePeriod,
        idPattern,
        typePattern,
        addresseInfoPattern,
        comprisedBy,
        coveredBy,
        interfacesWith;

        /**
         * Every attribute is reported as supported in every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Defines the properties of the UtQueryParameters type engine.
     */
    public static class Engine extends QueryParameters.Engine {

        /**
         * Returns a static instance of the UtQueryParameters type engine.
         */
        public static final Engine instance = new Engine(UtQueryParameters.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Creates an instance of the class type that is associated with this type instance.
         *
         * @return the method result.
         */
        public UtQueryParameters create() {
            return new UtQueryParameters();
        }

        /**
         * Carries out all initialisation of this type engine and its attributes.
         */
        protected void initialise() {

            // The inherited attribute engines are set up before this type adds its own six.
            super.initialise();

            // shared by all attribute engines of this type
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // The contextual maps are empty, so idPattern uses this default string engine in
                // every validation context.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null,
                        false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _idPattern = new AttributeEngine<Attributes>(Attributes.idPattern,
                        true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // typePattern is an array whose elements are handled by the UnitType enum engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(UnitType.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _typePattern = new AttributeEngine<Attributes>(Attributes.typePattern,
                        true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // Same setup as idPattern: a default string engine with no contextual overrides.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null,
                        false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _addresseInfoPattern = new AttributeEngine<Attributes>(Attributes.addresseInfoPattern,
                        true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // comprisedBy, coveredBy and interfacesWith each get their own ClassTypeEngine,
                // all built on the shared EnvObjectHeader engine.
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _comprisedBy = new AttributeEngine<Attributes>(Attributes.comprisedBy,
                        true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _coveredBy = new AttributeEngine<Attributes>(Attributes.coveredBy,
                        true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _interfacesWith = new AttributeEngine<Attributes>(Attributes.interfacesWith,
                        true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Engine for attribute idPattern
         */
        public AttributeEngine<Attributes> _idPattern;
        /**
         * Engine for attribute typePattern
         */
        public AttributeEngine<Attributes> _typePattern;
        /**
         * Engine for attribute addresseInfoPattern
         */
        public AttributeEngine<Attributes> _addresseInfoPattern;
        /**
         * Engine for attribute comprisedBy
         */
        public AttributeEngine<Attributes> _comprisedBy;
        /**
         * Engine for attribute coveredBy
         */
        public AttributeEngine<Attributes> _coveredBy;
        /**
         * Engine for attribute interfacesWith
         */
        public AttributeEngine<Attributes> _interfacesWith;
    }

    /**
     * The type itself is reported as supported in every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
}
