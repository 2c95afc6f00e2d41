/*
 * Holds a variable-length list of WeeklyScheduleItem objects and connects it to the exchange-model
 * engine for equality, copying, validation and delta computation. The nested Engine singleton
 * builds one AttributeEngine for the list, whose element engine wraps
 * WeeklyScheduleItem.Engine.instance, so per-item work is handed to the item class's engine.
 * Instance methods handle identity, null and type-id cases themselves and wrap what the engine
 * returns. Validation and delta record visited objects in their contexts, so items shared or
 * reached more than once are handled once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class WeeklySchedule implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies this class in type-id comparisons during delta and is the key for any delta
     * policy.
     */
    public static final String TYPE_ID = "_atfcm_WeeklySchedule";

    public String typeId() { return TYPE_ID; }
    /**
     * Delta pairing uses the object reference itself.
     */
    public Object deltaId() { return this; }

    /**
     * The argument is ignored; TYPE_ID is always returned.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * Item list; its length is not bounded by this class, unlike the fixed weekday array in
     * WeekDaySet.
     */
    private WeeklyScheduleItem[] _weeklyScheduleItems;

    @SuppressWarnings("unchecked")
    public WeeklySchedule() { }

    public void setWeeklyScheduleItems(WeeklyScheduleItem[] _weeklyScheduleItems) { this._weeklyScheduleItems = _weeklyScheduleItems; }
    public WeeklyScheduleItem[] getWeeklyScheduleItems() { return _weeklyScheduleItems; }

    /**
     * Constant 0 for every instance, consistent with equals but placing all schedules in one hash
     * bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }
    
    /**
     * Final; null or any object that is not a ComplexModelObject compares unequal, and the rest go
     * to deepEquals with a new IEM equals context.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Attribute keys used when reading a ClassDeltaPolicy.
     */
    public static enum Attributes implements Versioned {
        weeklyScheduleItems;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * Every version is supported, so the unsupported-version branch in validateClass never fires.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Singleton reached by every instance method through Engine.instance.
         */
        public static final Engine instance = new Engine(WeeklySchedule.class, false, false);


        public AttributeEngine<Attributes> _weeklyScheduleItems;

        @SuppressWarnings({ "unchecked", "rawtypes" })
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class)type, isAbstract, isFinal);
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        protected void initialise() {
            super.initialise();

            // The two nulls leave the array engine without the bounds WeekDaySet's engine
            // receives; elements are handled through a ClassTypeEngine around the
            // WeeklyScheduleItem engine, and the empty collections add no per-context overrides.
            _weeklyScheduleItems = new AttributeEngine(Attributes.weeklyScheduleItems, false,
                    new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(WeeklyScheduleItem.Engine.instance)),
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>());
        }

        /**
         * Factory returning an empty schedule.
         */
        public WeeklySchedule create() { return new WeeklySchedule(); }

    }
	/**
	 * Default version for the validate overloads without an NMVersion.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // A new context is built on each call, so visited state never carries over between calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Keeps the caller's context and its visited records, but validates against CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
	
	 /**
	  * Fresh IEM delta context with no policy registered, so the default algorithm is used.
	  */
	 public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy with a new IEM copy context, so the item array is copied through the engine rather
     * than shared.
     */
    public WeeklySchedule copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        // Identity gives true at once; a different class gives false; otherwise the engine
        // compares the two item arrays under the given context.
        if (!equals && (o instanceof WeeklySchedule)) {
            WeeklySchedule that = (WeeklySchedule)o;
            equals = Engine.instance._weeklyScheduleItems.deepEquals(this._weeklyScheduleItems, that._weeklyScheduleItems, context);
        }
        return equals;
    }
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The cached result is reused when the same schedule is reached again in this context.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Set before validating so that cycles back to this schedule stop instead of
            // recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Class-level error (always null here) is combined with the attribute errors; null element
        // and validation-map errors add nothing.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Item validation, including each element through the item engine, is accumulated into a
        // list that starts null.
        errors = AttributeEngine.add(errors, Engine.instance._weeklyScheduleItems.validate(this._weeklyScheduleItems, context, version));
        return errors;
    }
	
	/**
	 * Builds an empty schedule and copies the items into it.
	 */
	public WeeklySchedule deepCopy(CopyContext context) {
        Object copy = new WeeklySchedule();
        deepCopyAttributes((WeeklySchedule)copy, context);
        return (WeeklySchedule)copy;
    }

    protected void deepCopyAttributes(WeeklySchedule copy, CopyContext context) {
        // Copy is done by the engine; the cast restores the WeeklyScheduleItem[] type.
        copy._weeklyScheduleItems = (WeeklyScheduleItem[]) Engine.instance._weeklyScheduleItems.deepCopy(this._weeklyScheduleItems, context);
    }
	
	 public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Each (this, o) pair has its own visited entry in the context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Other side null: the null delta's left is FALSE and right is TRUE.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((WeeklySchedule)o, context);
                // Null means the items compared equal, and null is returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Equal pairs store no details, so a later visit of that pair also returns null.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(WeeklySchedule that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // No policy means the items are compared with the default algorithm; a policy without
        // weeklyScheduleItems skips them and yields no delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._weeklyScheduleItems.delta(this._weeklyScheduleItems, that._weeklyScheduleItems, context));
        } else if(classPolicy.containsAttribute(Attributes.weeklyScheduleItems)) {
            // The policy decides how the item arrays are compared.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.weeklyScheduleItems);
            deltas = AttributeEngine.add(deltas, Engine.instance._weeklyScheduleItems.delta(this._weeklyScheduleItems, that._weeklyScheduleItems, algorithm, context));
        }
        return deltas;
    }

}
