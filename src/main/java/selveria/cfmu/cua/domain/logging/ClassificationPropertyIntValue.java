/*
 * Models one classification property whose value is a single optional int. Because an int cannot
 * be null, the value is kept in a separate int field plus a null flag. The shared Engine singleton
 * builds an attribute engine for that field. Equality, validation and delta first run the
 * superclass logic, then pass the field and its flag to that engine. Validation and delta record
 * each visited object in their context, so a repeated or cyclic visit gets the stored result
 * instead of recomputing.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

/** Single classification property value of type int */
public class ClassificationPropertyIntValue extends ClassificationPropertyValue {
    private static final long serialVersionUID = 1L;

    /**
     * Used as the result of typeId(), in the delta type-id comparison, and as the key for the
     * class delta policy lookup in deltaAttributes.
     */
    public final static String TYPE_ID = "_logging_" + "ClassificationPropertyIntValue";

    @Override
    public String typeId() {
        return ClassificationPropertyIntValue.TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * getSuperclass() here is ClassificationPropertyValue, so a call from either this class or its
     * direct parent resolves to this subtype's id. Every other invoker class is resolved by the
     * superclass.
     */
    public String typeId(Class<?> invokerClass) {

        if (invokerClass == ClassificationPropertyIntValue.class ||
                invokerClass == ClassificationPropertyIntValue.class.getSuperclass()) {
            return ClassificationPropertyIntValue.TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * <code>Versioned</code> attribute enumeration.
     */
    public enum Attributes implements Versioned {
        /**
         * Sole attribute; isSupportedBy returns true for every version, so the value is never
         * excluded by version.
         */
        value;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // Attributes

    /** Value of property */

    private int _value;
    /**
     * Starts true, so a new instance reads as unset until setValue runs. While this is true, the 0
     * held in _value means nothing.
     */
    private boolean _valueNull = true;


    /**
     * Any int, including 0, clears the null flag, so 0 is a defined value distinct from unset.
     */
    public void setValue(int _value) {
        this._value = _value;
        this._valueNull = false;
    }

    public int getValue() {
        // Throws rather than returning the default 0, so callers must check isValueNull first or
        // set a value.
        if (_valueNull) {
            throw new UndefinedPrimitiveFieldException("value");
        }
        return _value;
    }

    public void setValueNull() {
        // Only the flag changes; the old _value stays in the field but is no longer reachable
        // through getValue.
        _valueNull = true;
    }

    public boolean isValueNull() {
        return _valueNull;
    }


    public int hashCode() {
        // The value does not contribute, so two objects differing only in value get the same hash.
        int code = super.hashCode();

        return code;
    }

    @SuppressWarnings("unchecked")
    public ClassificationPropertyIntValue copy() {
        // Always copies within an IEM exchange-model context through deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public static class Engine extends ClassificationPropertyValue.Engine {
        /**
         * Shared by deepEquals, validate, validateAttributes and deltaAttributes through its
         * _value engine. The constructor flags mark the type as neither abstract nor final.
         */
        public static final ClassificationPropertyIntValue.Engine instance =
                new ClassificationPropertyIntValue.Engine(ClassificationPropertyIntValue.class, false, false);

        /**
         * Assigned in initialise; null before that method has run.
         */
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // The empty contextual maps and set mean no validation context overrides anything, so
            // the default IntTypeEngine is the only one configured for value.
            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

            _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public ClassificationPropertyIntValue create() {
            // The new instance has its value unset (flag true).
            return new ClassificationPropertyIntValue();
        }
    }

    /**
     * Returns true if this object is "equal" to another.
     * Objects are deemed equal if they are or sub-class a common type
     * and they possess supported, non-null attributes with the same
     * values.
     */

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference is equal at once. Otherwise the superclass check must pass and o must be
        // this type before the value and both null flags are compared; if either check fails,
        // equals stays false.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && (o instanceof ClassificationPropertyIntValue)) {
            ClassificationPropertyIntValue that = (ClassificationPropertyIntValue)o;
            equals = Engine.instance._value.deepEquals(this._value, this._valueNull,that._value, that._valueNull, context);
        }
        return equals;
    }

    /**
     * Validate this model object
     */

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking visited before validateClass means a re-entrant visit during validation takes
        // the cached branch instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The superclass error and the attribute errors are merged under this type id. Element
        // errors and per-context error maps are passed as null here.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The value and its null flag go to the engine together, so an unset value is validated as
        // absent rather than as 0.
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, _valueNull,  context, version));


        return errors;
    }

    public ClassificationPropertyIntValue deepCopy(CopyContext context) {
        // The new instance starts with the flag true, so the copy's state comes entirely from
        // deepCopyAttributes.
        ClassificationPropertyIntValue copy = new ClassificationPropertyIntValue();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ClassificationPropertyIntValue copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // An int copies by value. The flag must also be copied, or a set value would read as unset
        // in the copy.
        copy._value = this._value;
        copy._valueNull = this._valueNull;
    }

    /**
     * Compare this object with another and standardise any differences
     */

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Result cases: null when nothing differs; a null-delta (left false, right true) when o is
        // null; a type-id delta when type ids differ; otherwise the attribute deltas.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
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
                // The cast depends on the equal type ids checked just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ClassificationPropertyIntValue) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored. A pair with no difference is still marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ClassificationPropertyIntValue that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy, value is compared by the engine's default. With a policy that lists
        // value, its algorithm is used. With a policy that omits value, value is not compared at
        // all.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(ClassificationPropertyIntValue.TYPE_ID);
        if (classPolicy == null) {
            // An unset side becomes null. For example, this unset against that set to 0 passes
            // (null, 0), so unset and 0 can differ.
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : this._value, that._valueNull ? null : that._value, context));
        } else if (classPolicy.containsAttribute(Attributes.value)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : this._value, that._valueNull ? null : that._value, algorithm, context));
        }

        return deltas;
    }
}
