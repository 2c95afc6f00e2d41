/*
 * Holds the parameters of a country query (an ICAO code pattern, an ISO code, an ECAC flag and a
 * role) on top of the inherited UtQueryParameters fields, and implements copying, deep equality,
 * validation and attribute-level deltas for them. Each of these operations first delegates to the
 * superclass for the inherited attributes, then runs the per-attribute engines held by the static
 * Engine singleton. The ECAC flag is a primitive paired with a separate null flag, and every
 * operation carries both so that unset is not confused with false. Validation and delta record
 * their results in the supplied context, so revisiting an object or pair reuses the stored result.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UtCountryQueryParameters extends UtQueryParameters {
    private static final long serialVersionUID = 1L;

    /**
     * Compared in delta() to decide whether two objects can be diffed attribute by attribute, and
     * used as the key for looking up a ClassDeltaPolicy.
     */
    public static final java.lang.String TYPE_ID = "_env_ut_UtCountryQueryParameters";

    @Override
    public java.lang.String typeId() {
        return TYPE_ID;
    }

    /**
     * Identity for delta purposes is the Java instance itself, so two equal-valued objects still
     * count as distinct.
     */
    @Override
    public java.lang.Object deltaId() {
        // Default implementation returns this instance as object identity.
        return this;
    }

    @Override
    public java.lang.String typeId(java.lang.Class<?> invokerClass) {
        // Asking from this class or from its direct superclass UtQueryParameters yields this
        // class's id; for example, an invoker of UtQueryParameters.class gets TYPE_ID rather than
        // the parent's id, while any other invoker is answered by the superclass.
        if (invokerClass == UtCountryQueryParameters.class || invokerClass == UtCountryQueryParameters.class.getSuperclass()
                ) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    // Declaration of attributes
    /**
     * The ICAO code pattern of the country
     */
    private java.lang.String _icaoCountryCodePattern;
    /**
     * The ISO code of the country
     */
    private java.lang.String _isoCountryCode;
    /**
     * True if this country is an ECAC state
     */
    private boolean _isEcacState;
    /**
     * Starts true, so a new instance reports the ECAC flag as unset and getIsEcacState throws
     * until setIsEcacState is called.
     */
    private boolean _isEcacStateNull = true;
    /**
     * The role
     */
    private selveria.cfmu.cua.domain.env.CountryRole _countryRole;

    /**
     * Setter method for the implicit icaoCountryCodePattern attribute (this simply assigns the new value held in the field)
     * @param icaoCountryCodePattern The new value to be assigned to the field.
     */
    public void setIcaoCountryCodePattern(java.lang.String icaoCountryCodePattern) {
        _icaoCountryCodePattern = icaoCountryCodePattern;
    }

    /**
     * Getter method for the implicit icaoCountryCodePattern attribute.
     * @return The current value of the field.
     */
    public java.lang.String getIcaoCountryCodePattern() {
        return _icaoCountryCodePattern;
    }

    /**
     * Setter method for the implicit isoCountryCode attribute (this simply assigns the new value held in the field)
     * @param isoCountryCode The new value to be assigned to the field.
     */
    public void setIsoCountryCode(java.lang.String isoCountryCode) {
        _isoCountryCode = isoCountryCode;
    }

    /**
     * Getter method for the implicit isoCountryCode attribute.
     * @return The current value of the field.
     */
    public java.lang.String getIsoCountryCode() {
        return _isoCountryCode;
    }

    /**
     * Setter method for the implicit isEcacState attribute (this simply assigns the new value held in the field)
     * @param isEcacState The new value to be assigned to the field.
     */
    public void setIsEcacState(boolean isEcacState) {
        _isEcacState = isEcacState;
        // Clearing the null flag is what makes the value readable; without it the getter would
        // keep throwing even after a value is assigned.
        _isEcacStateNull = false;
    }

    /**
     * Getter method for the implicit isEcacState attribute.
     * @return The current value of the field.
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException if the attribute is null.
     */
    public boolean getIsEcacState() {
        // The null flag is checked instead of the boolean because a primitive defaults to false
        // and cannot express unset by itself.
        if (_isEcacStateNull)
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("isEcacState");
        return _isEcacState;
    }

    /**
     * Set the isEcacState attribute to null.
     */
    public void setIsEcacStateNull() {
        // Only the flag changes; the stored boolean keeps its previous value and is still handed,
        // together with the flag, to the equality and validation engines and copied by
        // deepCopyAttributes.
        _isEcacStateNull = true;
    }

    /**
     * Tests whether the attribute is null
     */
    public boolean isIsEcacStateNull() {
        return _isEcacStateNull;
    }

    /**
     * Setter method for the implicit countryRole attribute (this simply assigns the new value held in the field)
     * @param countryRole The new value to be assigned to the field.
     */
    public void setCountryRole(selveria.cfmu.cua.domain.env.CountryRole countryRole) {
        _countryRole = countryRole;
    }

    /**
     * Getter method for the implicit countryRole attribute.
     * @return The current value of the field.
     */
    public selveria.cfmu.cua.domain.env.CountryRole getCountryRole() {
        return _countryRole;
    }

    @Override
    public int hashCode() {
        // The four attributes declared here do not contribute, so instances that differ only in
        // them share a hash code.
        int code = super.hashCode();
        return code;
    }

    /**
     * Creates a new instance of the object and copies it deeply.
     * @see #deepCopy(CopyContext)
     */
    @Override
    public UtCountryQueryParameters copy() {
        // Each call builds its own IEM CopyContext, so the copy is not tied to any other copy
        // operation's context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits. Otherwise the superclass must judge the inherited attributes
        // equal and the other object must be of this type before the cast. The attributes are then
        // compared in declaration order, and && stops at the first mismatch.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof UtCountryQueryParameters) {
            UtCountryQueryParameters that = (UtCountryQueryParameters) o;
            // The ECAC engine receives the value and the null flag of both sides, so an unset flag
            // and a false flag can compare as different.
            equals =
                    Engine.instance._icaoCountryCodePattern.deepEquals(_icaoCountryCodePattern, that._icaoCountryCodePattern, context) &&
                    Engine.instance._isoCountryCode.deepEquals(_isoCountryCode, that._isoCountryCode, context) &&
                    Engine.instance._isEcacState.deepEquals(_isEcacState, _isEcacStateNull, that._isEcacState, that._isEcacStateNull, context) &&
                    Engine.instance._countryRole.deepEquals(_countryRole, that._countryRole, context);
        }

        return equals;
    }

    /**
     * Generates the validation error, if any, associated with this object's state.
     * <p>
     * If there are no errors associated with the object's state, the <code>null</code> value is returned. *
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit returns the stored error, which may be null when the object was valid.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validateClass runs means a reference cycle that
            // leads back here hits the visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Generates a ClassTypeValidationError object based on the errors found in the object's fields.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, final NMVersion version) {
        // Errors from the inherited attributes are merged with this class's attribute errors under
        // this type id. No element-level errors or per-type error map are passed, so both are
        // null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version) {
        // The list starts as null and is threaded through AttributeEngine.add once per attribute,
        // in the same order as the fields are declared.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._icaoCountryCodePattern.validate(_icaoCountryCodePattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._isoCountryCode.validate(_isoCountryCode, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._isEcacState.validate(_isEcacState, _isEcacStateNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._countryRole.validate(_countryRole, context, version));
        return errors;
    }

    @Override
    public UtCountryQueryParameters deepCopy(CopyContext context) {
        // A fresh instance is filled by deepCopyAttributes so that subclasses can extend the copy
        // by overriding that method.
        UtCountryQueryParameters copy = new UtCountryQueryParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(UtCountryQueryParameters copy, CopyContext context) {
        // Inherited attributes are copied first, then this class's fields.
        super.deepCopyAttributes(copy, context);
        copy._icaoCountryCodePattern = (java.lang.String) Engine.instance._icaoCountryCodePattern.deepCopy(_icaoCountryCodePattern, context);
        copy._isoCountryCode = (java.lang.String) Engine.instance._isoCountryCode.deepCopy(_isoCountryCode, context);
        // The primitive and its null flag are assigned directly. Both are needed: without the
        // flag, a copy of a set value would keep the default true flag and appear unset.
        copy._isEcacState = _isEcacState;
        copy._isEcacStateNull = _isEcacStateNull;
        copy._countryRole = (selveria.cfmu.cua.domain.env.CountryRole) Engine.instance._countryRole.deepCopy(_countryRole, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The memo key is the pair (this, o), so the same object compared against different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null partner gives a delta that carries only a null delta, with left FALSE and
            // right TRUE, meaning this side is present and the other is absent. No attributes are
            // compared.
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
            // The cast relies on the type ids having matched above. A null attribute list means no
            // attribute differed, so delta stays null and the method returns null.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((UtCountryQueryParameters) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as details; a pair that showed no differences is
            // still marked visited.
            if (delta!=null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(UtCountryQueryParameters that, DeltaContext context)  {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy for this type, all four attributes are diffed with the engines' default
        // algorithm. With a policy, only the attributes it lists are diffed, each with the
        // algorithm the policy names for it.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoCountryCodePattern.delta(_icaoCountryCodePattern, that._icaoCountryCodePattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._isoCountryCode.delta(_isoCountryCode, that._isoCountryCode, context));
            // The primitive is boxed, or replaced by null when unset. For example, this side unset
            // and the other side false compares null against FALSE and can produce a delta,
            // whereas comparing the raw booleans would not.
            deltas = AttributeEngine.add(deltas, Engine.instance._isEcacState.delta(_isEcacStateNull ? null : _isEcacState, that._isEcacStateNull ? null : that._isEcacState, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._countryRole.delta(_countryRole, that._countryRole, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.icaoCountryCodePattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoCountryCodePattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoCountryCodePattern.delta(_icaoCountryCodePattern, that._icaoCountryCodePattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.isoCountryCode)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isoCountryCode);
                deltas = AttributeEngine.add(deltas, Engine.instance._isoCountryCode.delta(_isoCountryCode, that._isoCountryCode, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.isEcacState)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isEcacState);
                deltas = AttributeEngine.add(deltas, Engine.instance._isEcacState.delta( _isEcacStateNull ? null : _isEcacState, that._isEcacStateNull ? null : that._isEcacState, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.countryRole)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countryRole);
                deltas = AttributeEngine.add(deltas, Engine.instance._countryRole.delta(_countryRole, that._countryRole, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Constants cover the seven inherited attributes followed by the four declared here. They name
     * attributes in delta policies and in the attribute engines.
     */
    public enum Attributes implements Versioned {
        referencePeriod,
        idPattern,
        typePattern,
        addresseInfoPattern,
        comprisedBy,
        coveredBy,
        interfacesWith,
        icaoCountryCodePattern,
        isoCountryCode,
        isEcacState,
        countryRole;

        /**
         * No version check is made, so every constant is supported by every NMVersion.
         */
        public boolean isSupportedBy(final NMVersion version) {
            boolean isSupportedBy = true;

            return isSupportedBy;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // As with the constants, the class is reported as supported by every version.
        boolean isSupportedBy = true;

        return isSupportedBy;
    }


    public static class Engine extends UtQueryParameters.Engine {
        /**
         * A single shared engine, created when the class is initialised, for the concrete,
         * non-abstract, non-final UtCountryQueryParameters type. Its attribute engine fields stay
         * null until initialise assigns them.
         */
        public static final Engine instance = new Engine(UtCountryQueryParameters.class, false, false);

        // Attribute engines
        public AttributeEngine<Attributes> _icaoCountryCodePattern;
        public AttributeEngine<Attributes> _isoCountryCode;
        public AttributeEngine<Attributes> _isEcacState;
        public AttributeEngine<Attributes> _countryRole;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass's engines are set up first, then one AttributeEngine is built per
            // attribute declared here.
            super.initialise();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            // One affectingContexts set is shared by all four attribute engines, while each
            // attribute receives its own newly created contextual engine and optionality maps,
            // left empty here.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            defaultEngine = new StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _icaoCountryCodePattern = new AttributeEngine<Attributes>(Attributes.icaoCountryCodePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _isoCountryCode = new AttributeEngine<Attributes>(Attributes.isoCountryCode, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _isEcacState = new AttributeEngine<Attributes>(Attributes.isEcacState, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The role attribute is handled by an enum engine backed by the CountryRole engine
            // singleton.
            defaultEngine = new EnumTypeEngine(selveria.cfmu.cua.domain.env.CountryRole.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _countryRole = new AttributeEngine<Attributes>(Attributes.countryRole, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public UtCountryQueryParameters create() { return new UtCountryQueryParameters(); }
    }
}
