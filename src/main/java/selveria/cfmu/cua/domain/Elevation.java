/*
 * Wraps one int elevation together with a flag recording whether it is set, and plugs it into the
 * model engine for equality, validation, copying and delta computation. The flag starts true, so a
 * new Elevation counts as null until setValue clears it, and getValue throws while the flag is
 * set. Equality and validation hand both the number and the flag to the _value AttributeEngine on
 * the singleton Engine, delta hands it a null Integer for an unset value, and copying duplicates
 * both primitives directly. The context-taking validate and delta track visited objects so that
 * repeat visits reuse the first result.
 */
package selveria.cfmu.cua.domain;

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

/**
 * A value of elevation.
 */
@SuppressWarnings("all")
public class Elevation implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Compared with the other object's type id in delta and used as the key for the
     * ClassDeltaPolicy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "_Elevation";
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Sets the supplied value as the elevation value.
     * Setting the value also marks the field as non-null.
     *
     * @param _value to set
     */
    public void setValue(int _value) {
        this._value = _value;
        // Clearing the flag is what lets getValue return the number afterwards.
        this._valueNull = false;
    }

    /**
     * Gets the elevation value. If the value has not been
     * set, an {@link UndefinedPrimitiveFieldException} will be thrown.
     *
     * @return returns the value of value, if set.
     *
     * @throws UndefinedPrimitiveFieldException if the field has not been set.
     */
    public int getValue() {
        // Throwing instead of returning the field keeps an unset elevation from reading as 0;
        // after setValue(120) followed by setValueNull, this still throws although 120 remains
        // stored.
        if (_valueNull) {
            throw new UndefinedPrimitiveFieldException("value");
        }
        return _value;
    }

    /**
     * Marks the field as null.
     *
     */
    public void setValueNull() {
        // The old number stays in _value but is hidden; a later setValue overwrites it and clears
        // the flag again.
        _valueNull = true;
    }

    /**
     * Returns true if field has been marked as null, false otherwise.
     *
     * @return returns true if field has been marked as null, false otherwise.
     */
    public boolean isValueNull() {
        return _valueNull;
    }

    private int _value;
    /**
     * True by default, so an Elevation is null until setValue runs.
     */
    private boolean _valueNull = true;

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with the value-based equals, since any two objects
        // that equals accepts share it; every instance hashes to the same bucket.
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments are compared, so null and any other type give false;
        // each call uses a new IEM EqualsContext.
        return o instanceof ComplexModelObject ? deepEquals(
            (ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * Default version used by the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a new IEM context with the DEFAULT validation context and the given role, so each
        // call has its own visited tracking.
        return validate(
            new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
            version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Elevation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
        ComplexModelObject o, EqualsContext context) {
        // Identical references are equal; otherwise the engine receives both numbers together with
        // their null flags, so whether two unset values holding different leftover numbers match
        // is decided there.
        boolean equals = (this == o);

        if (!equals && (o instanceof Elevation)) {
            Elevation that =
                (Elevation) o;
            equals =
                Engine.instance._value.deepEquals(
                                 this._value,
                                 this._valueNull,
                                 that._value,
                                 that._valueNull, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeat visit in the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validateClass stops a re-entrant visit from recursing; the result,
            // possibly null, is stored afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * User-hookable validation. Overridden version must call the same method on the superclass and
     * {@link ClassTypeEngine#add(String, ClassTypeValidationError, List, String[], Map)} with combined
     * results before returning.
     *
     * @param context validation context
     * @param version version specification for validation
     *
     * @return returns errors found from validation
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy accepts every version here, so this branch only produces an error when a
        // subclass overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
        NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The engine gets the raw number and the flag, so it can tell an unset value apart from
        // the number left in the field.
        errors = AttributeEngine.add(
                        errors,
                        Engine.instance._value.validate(
                                 this._value,
                                 this._valueNull,
                                 context, version));
        return errors;
    }

    @Override
    public Elevation deepCopy(CopyContext context) {
        // Creates a plain instance and lets deepCopyAttributes fill it, so a subclass can add to
        // what is copied by overriding that method.
        Elevation copy = new Elevation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Elevation copy, CopyContext context) {
        // Both primitives are copied as they are, so a copy of an unset Elevation stays unset and
        // keeps the same hidden number.
        copy._value = this._value;
        copy._valueNull = this._valueNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // Visited tracking keys on the (this, o) pair, so the same comparison reached twice
        // returns its earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left describes this object and right the argument: left is present, right is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // Different types are not compared by attribute; only the two type ids are
                // recorded.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Elevation)o,context);
                // A null list means the value produced no delta, so the method returns null for
                // this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored in the context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Elevation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type the value is compared with the engine's default delta;
        // with one, it is compared only if the policy lists it, using the algorithm the policy
        // gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // Boxing turns an unset value into null, so with this set to 300 and that unset, the
            // engine compares 300 with null.
            deltas = AttributeEngine.add(
                deltas, Engine.instance._value.delta(
                                 this._valueNull ? null : Integer.valueOf(this._value),
                                 that._valueNull ? null : Integer.valueOf(that._value), context));
        } else {
            if (classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(
                    deltas, Engine.instance._value.delta(
                        this._valueNull ? null : Integer.valueOf(this._value),
                        that._valueNull ? null : Integer.valueOf(that._value), algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attributes of this class.
     */
    public static enum Attributes implements Versioned {
        /**
         * The single constant reports support for every version.
         */
        value {
            @Override
            public boolean isSupportedBy(NMVersion version) {
                return true;
            }

        }
        ;
    }

    /**
     * Returning true for every version leaves the unsupported-version branch in validateClass
     * unused unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Shared singleton through which every instance reaches its value engine; false is passed
         * for both the abstract and the final flag.
         */
        public static final Engine instance = new Engine(Elevation.class, false, false);

        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initialise() {
            super.initialise();

            // Passed to the value's AttributeEngine together with a new default engine and empty
            // contextual maps.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			// no lower or upper bound on the value
			defaultEngine = new IntTypeEngine(null,null,false,false);

			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Passes false as the second argument, unlike the true passed for both
            // DualTimeOfDayRange attributes.
            _value = (AttributeEngine<Attributes>)new AttributeEngine<Attributes>(Attributes.value,false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public Elevation create() {
            // The new instance starts unset, because _valueNull defaults to true.
            return new Elevation();
        }

    }
}
