/*
 * Holds one optional int value and uses a separate flag to mark its absence, since a primitive
 * cannot be null. A new instance starts unset: setValue stores the number and clears the flag,
 * setValueNull raises the flag again, and getValue refuses to read while the flag is raised.
 * Equality, validation and delta pass the number and the flag together to the value's
 * AttributeEngine in the nested Engine singleton, while copying transfers both fields directly.
 * Validation and delta cache results per object in their contexts, so each object is processed
 * once per pass.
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

public class Weight implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_Weight";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so delta matching goes by object identity rather than by the
     * stored number.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class and returns the same id as typeId().
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Meaningful only while _valueNull is false; setValueNull leaves the previous number in place
     * here.
     */
    private int _value;

    /**
     * True means there is no value; it starts true, so a new Weight is unset.
     */
    private boolean _valueNull = true;

    public void setValue(int _value) {
        this._value = _value;
        this._valueNull = false;
    }

    /**
     * Example: new Weight().getValue() throws UndefinedPrimitiveFieldException naming "value",
     * while after setValue(0) it returns 0.
     */
    public int getValue() {
        if (this._valueNull) throw new UndefinedPrimitiveFieldException("value");
        return this._value;
    }

    /**
     * Only raises the flag; the stored number is kept but hidden from getValue.
     */
    public void setValueNull() {
        this._valueNull = true;
    }

    public boolean isValueNull() {
        return this._valueNull;
    }

    public Weight() {
        super();
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals whatever the value, though
     * all instances share one hash bucket.
     */
    @Override
    public int hashCode() {
        int code=0;
        return code;
    }

    /**
     * Any argument that is not a ComplexModelObject, null included, is unequal; otherwise the
     * result is deepEquals under a fresh IEM EqualsContext.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) return deepEquals((ComplexModelObject) o,new EqualsContext(ExchangeModelType.IEM));
        else return false;
    }

    /**
     * Version 24.0.0, used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Weight copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity short-circuits to true. Otherwise the engine receives both numbers and both flags,
     * so whether a stale number behind a raised flag counts is decided there. A non-Weight
     * compares false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof Weight) {
            Weight that = (Weight) o;
            equals =  (Engine.instance._value.deepEquals(this._value, this._valueNull, that._value, that._valueNull, context))
                ;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited check comes first, so an object reached again in the same pass returns its
        // stored result; marking the object before validateClass stops a re-entry from recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines an optional unsupported-version error with the attribute errors through
     * ClassTypeEngine.add, passing null for the element errors and the extra validation errors.
     * isSupportedBy accepts every version, so the version branch is never entered.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The flag travels with the number so the engine can judge an unset value.
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, this._valueNull, context, version));
        return errors;
    }

    @Override
    public Weight deepCopy(CopyContext context) {
        Weight copy = new Weight();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the number and flag verbatim with no engine involved; an unset source gives an unset
     * copy that still carries the same hidden number.
     */
    protected void deepCopyAttributes(Weight copy, CopyContext context) {
        copy._value = this._value;
        copy._valueNull = this._valueNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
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
                // The cast relies on the type ids having matched just above.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((Weight) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Unset values are passed as null and set ones boxed to Integer. For example, this unset and
     * that holding 5 compares null with 5, and two unset instances compare null with null whatever
     * numbers they hide. When a policy exists for TYPE_ID, value is compared only if the policy
     * lists it, using the policy's algorithm.
     */
    protected List<AttributeDelta> deltaAttributes(Weight that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(Weight.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : (Integer) this._value, that._valueNull ? null : (Integer) that._value, context));
        } else {
            if (classPolicy.containsAttribute(Weight.Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Weight.Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._valueNull ? null : (Integer) this._value, that._valueNull ? null : (Integer) that._value, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Key for the single attribute, used by the delta policy and the engine; it reports support
     * for every version.
     */
    public enum Attributes implements Versioned {

        value,
        ;

        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;

            return(supported);
        }
    }

    /**
     * Accepts every version, so validateClass never adds an unsupported-version error for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;

        return(supported);
    }

    /**
     * Singleton holding the value's AttributeEngine; the field stays null until initialise assigns
     * it.
     */
    public static class Engine extends ClassEngine {

        public static final Engine instance = new Engine(Weight.class, false, false);
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The value attribute wraps an IntTypeEngine and gets empty maps of contextual engines
            // and optionality, plus an empty affectingContexts set.
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new IntTypeEngine(null,null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._value = new AttributeEngine<Attributes>(Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public Weight create() {
            return new Weight();
        }
    }
}
