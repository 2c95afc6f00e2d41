/*
 * Holds a name string and an int value, and tracks with a separate flag whether the value is
 * unset. Equality, validation, copying and delta work are handed to the per-attribute engines in
 * the nested Engine singleton. Validation and delta record each visited object or object pair in
 * the caller's context, so a repeat visit reuses the stored result and cyclic graphs end. The
 * overloads without a context build a fresh IEM context and use version 24.0.0, then call the
 * context-taking methods.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

@SuppressWarnings({"RedundantIfStatement", "RedundantCast"})
public final class StatsIntegerValue implements ModelClass {
    private static final long serialVersionUID = 0x1L;

    // The delta method compares this id with the other object's typeId, and deltaAttributes uses
    // it to look up a class delta policy.
    public final static String TYPE_ID = "e__helpdesk_StatsIntegerValue";

    // Declared attributes
    private String _name;
    // This is meaningful only while _valueNull is false; until setValue is called it holds the
    // default 0.
    private int _value;

    /**
     * Value that is set to true if the primitive field value is null.
     */
    private boolean _valueNull = true;

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }


    public Object deltaId() {
        // The instance itself serves as its delta identity.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * set _name
     *
     * @param _name Attribute _name
     */
    public void setName(String _name) {
        this._name = _name;
    }

    /**
     * Getter (only) for _name
     *
     * @return _name
     */
    public String getName() {
        return _name;
    }

    /**
     * set _value
     *
     * @param _value Attribute _value
     */
    public void setValue(int _value) {
        this._value = _value;
        // Clearing the flag here means that an explicit 0 is kept apart from an unset value.
        _valueNull = false;

    }

    /**
     * Getter (only) for _value
     *
     * @return _value
     * @throws UndefinedPrimitiveFieldException
     */
    public int getValue() {
        // An unset value raises an exception instead of returning the stored number, so callers
        // that accept an absent value should check isValueNull first.
        if (_valueNull) {
            throw new UndefinedPrimitiveFieldException("value");
        }
        return _value;
    }

    public void setValueNull() {
        // Only the flag changes; the old number stays in _value, hidden by getValue, and
        // deepCopyAttributes still copies it.
        _valueNull = true;
    }

    public boolean isValueNull() {
        return _valueNull;
    }


    /* Methods for dealing with the various contracts (equals, validate, etc.) */

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // constant, independent of the attribute values
        int code = 0;

        // Every instance returns 0. This keeps hashCode consistent with the attribute-based equals
        // whatever the values are, but it puts all instances into one hash bucket.
        return code;
    }

    /**
     * {@inheritDoc}
     */
    final public boolean equals(Object o) {
        // Any object that is not a ComplexModelObject, including null, is unequal. Otherwise
        // deepEquals runs with a new IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    // This version is used by the validate overloads that are not given one.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * {@inheritDoc}
     */
    final public ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    final public ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a ValidateContext for the IEM model with the DEFAULT validation context and the
        // given role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    final public ClassTypeDelta delta(ModelObject o) {
          return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    public StatsIntegerValue copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true, and an object of another class stays false. Otherwise
        // the name engine compares the names first, and only if they match does the value engine
        // compare both numbers together with their null flags.
        boolean equals = (this == o);
        if (!equals && o instanceof StatsIntegerValue) {

            StatsIntegerValue that = (StatsIntegerValue) o;

            equals = Engine.instance._name.deepEquals(_name, that._name, context)

                  && Engine.instance._value.deepEquals(_value, _valueNull,
                  that._value, that._valueNull, context);
        }
        return equals;
    }

    /** {@inheritDoc} */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;
        // When this object was already validated in this context, the stored details are returned
        // instead of validating it again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            // The object is marked visited before validateClass runs, so a cycle back to it
            // reaches the branch above and does not recurse.
            context.setVisited(this);

            // Determine any validation errors specific to the class
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version, so this branch does not run here. Only
        // attribute errors can then feed the result.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);


        // This class defines no element-level or keyed validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Each attribute's result is merged through AttributeEngine.add, starting from a null
        // list. The value engine also receives the null flag.
        errors = AttributeEngine.add(errors,
              Engine.instance._name.validate(_name, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull, context, version));

        return errors;
    }

    public StatsIntegerValue deepCopy(CopyContext context) {

        // The copy starts with _valueNull true, and deepCopyAttributes then overwrites every
        // field.
        StatsIntegerValue copy = new StatsIntegerValue();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(StatsIntegerValue copy, CopyContext context) {

        // The name goes through its engine's deepCopy. The int and its flag are primitives and are
        // assigned directly.
        copy._name = (String) Engine.instance._name.deepCopy(_name, context);


        copy._value = ((_value));
        copy._valueNull = _valueNull;

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // The pair of this object and o is the visited key, so the same two objects compared again
        // return the recorded delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other object gives a null delta with left FALSE and right TRUE, meaning this
            // side is present and the other is absent. No attributes are compared.
            if (o == null) {
                // no analysis required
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
                // The cast relies on the type ids having matched. A delta is built only when
                // deltaAttributes returns a non-null list, so when the attributes show no
                // difference the result stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((StatsIntegerValue) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored, so a pair with no difference is marked visited but
            // has no details recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);

            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(StatsIntegerValue that, DeltaContext context) {

        List<AttributeDelta> deltas = null;

        // A policy registered under TYPE_ID in the context replaces the default comparison of both
        // attributes.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // applies the default policy.

            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));

            // An unset value is passed as a null Integer, so it compares as absent and not as 0.
            // For example, this unset and that set to 5 gives delta(null, 5).
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta((_valueNull ? null : _value), (that._valueNull ? null : that._value), context));

        } else {

            // With a policy, only the attributes it contains are compared, each with the algorithm
            // the policy names for it; attributes it leaves out produce no delta.
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta((_valueNull ? null : _value), (that._valueNull ? null : that._value), algorithm, context));
            }


        }
        return deltas;
    }

    // These constants identify the attributes to the policy lookups and to the attribute engines,
    // and they accept every version.
    public enum Attributes implements Versioned {
        name,
        value;

        /** {@inheritDoc} */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Class Engine (meta data) class for class StatsIntegerValue
     */
    public final static class Engine extends ClassEngine {
        /**
         * Singleton for class StatsIntegerValue
         */
        public final static Engine instance = new Engine(StatsIntegerValue.class, false, true);

        /**
         * AttributeEngine for attribute _name
         */
        public AttributeEngine<Attributes> _name;
        /**
         * AttributeEngine for attribute _value
         */
        public AttributeEngine<Attributes> _value;

        /**
         * Constructor for StatsIntegerValue Engine (meta data)
         *
         * @param type          real java class type
         * @param is_abstract   (is the IEM class abstract)
         * @param is_final      (was the IEM class marked as "final")
         */
        protected Engine(Class<?> type, boolean is_abstract, boolean is_final) {
            super((Class) type, is_abstract, is_final);

        }

        /**
         * Initialise the class engine for attributes.
         */
        protected void initialise() {
            // The affecting-context set and the contextual maps below are left empty, so each
            // attribute has only its default type engine and presence rules.
            super.initialise();
            // shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Validation for attribute name
            {
                // No contextual validation is defined, so produce the default validation engines.
                TypeEngine default_name_TypeEngine = // base string (inc all restrictions)
                      new StringTypeEngine(ExchangeModelType.IEM, (Integer) null,
                            (Integer) null, false, false,
                            (String) null, (String) null);

                //noinspection unchecked
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextual_name_TypeEngines = new HashMap();
                //noinspection unchecked
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextual_name_presences = new HashMap();

                // The name engine is keyed by Attributes.name and gets the default string type
                // engine.
                _name = new AttributeEngine<Attributes>(Attributes.name, false, default_name_TypeEngine, contextual_name_TypeEngines, contextual_name_presences, affectingContexts);
            }

            // Validation for attribute value
            {
                // No contextual validation is defined, so produce the default validation engines.
                TypeEngine default_value_TypeEngine = // base Int (inc all restrictions)
                    new IntTypeEngine(
                        (Integer) null,
                        (Integer) null,
                        false, false);
                //noinspection unchecked
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextual_value_TypeEngines = new HashMap();
                //noinspection unchecked
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextual_value_presences = new HashMap();

                // The value engine pairs Attributes.value with the int type engine. deepEquals,
                // validate and delta pass it the raw int together with the null flag, or the boxed
                // value.
                _value = new AttributeEngine<Attributes>(Attributes.value, false, default_value_TypeEngine, contextual_value_TypeEngines, contextual_value_presences, affectingContexts);
            }

        }

        /**
         * Instantiates a new StatsIntegerValue
         *
         * @return the new instance
         */
        public StatsIntegerValue create() {
            // The new instance has a null name and an unset value.
            return new StatsIntegerValue();
        }


    }


}
