/*
 * Holds one week of activation states as an array of StatusYesNo values and connects it to the
 * exchange-model engine for equality, copying, validation and delta computation. The nested Engine
 * singleton owns one AttributeEngine for that array, and every instance method hands the
 * per-element work to it. The instance methods themselves deal only with identity, null and
 * type-id cases and then wrap the engine's results. Validation and delta keep visited maps in
 * their context objects, so an object reached twice in one context is processed once.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

/**
 * Weekly period of days
 *
 * An instance of the <I>WeekDaySet</I> represents a weekly period of days.
 */
public class WeekDaySet implements ModelClass {

    private static final long serialVersionUID = 1L;
		
	/**
	 * Key of this class in the model; delta compares it against the other object's typeId and
	 * looks up any delta policy under it.
	 */
	public static final String TYPE_ID = "_atfcm_WeekDaySet";

	public String typeId() { return TYPE_ID; }
	/**
	 * The object itself is its delta identity, so delta pairing is by reference, not by content.
	 */
	public Object deltaId() { return this; }

	/**
	 * The invoking class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) { return typeId(); }


    private StatusYesNo[] _weekdays;

    @SuppressWarnings("unchecked")
    public WeekDaySet() { }

    /**
     * Anticipated foreseeable state of the weekday wrt. activation. (Monday to Sunday)
     *
     */
    public void setWeekdays(StatusYesNo[] _weekdays) { this._weekdays = _weekdays; }

    /**
     * Anticipated foreseeable state of the weekday wrt. activation. (Monday to Sunday)
     *
     */
    public StatusYesNo[] getWeekdays() { return _weekdays; }

    /**
     * Always 0, which agrees with equals because equal objects share that hash, but every
     * WeekDaySet lands in the same hash bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }
    
    /**
     * Final, so subclasses cannot change equality; any non-ComplexModelObject, null included, is
     * unequal, and otherwise the comparison runs deepEquals under a new IEM context.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * One constant per attribute; the delta policy is queried with these keys.
     */
    public static enum Attributes implements Versioned {
        weekdays;

        /**
         * Every attribute is accepted for any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * Returns true for any version, so validateClass never sets an unsupported-version error for
     * this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
	
	 public static class Engine extends ClassEngine {

        /**
         * Shared engine used by every instance method through Engine.instance; its attribute field
         * is only set once initialise has run.
         */
        public static final Engine instance = new Engine(WeekDaySet.class, false, false);


        /**
         * Engine for the weekdays attribute; it does the element-wise equals, copy, validation and
         * delta for the array.
         */
        public AttributeEngine<Attributes> _weekdays;

        @SuppressWarnings({ "unchecked", "rawtypes" })
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class)type, isAbstract, isFinal);
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        protected void initialise() {
            super.initialise();

            // The array engine gets 7 in both of its first two arguments, matching the
            // Monday-to-Sunday array the accessors describe, where WeeklySchedule's engine passes
            // null; each element goes through the StatusYesNo enum engine, and the three empty
            // collections mean no per-context overrides.
            _weekdays = new AttributeEngine(Attributes.weekdays, false,
                    new ArrayTypeEngine(7, 7, false, true, false, false, new EnumTypeEngine(StatusYesNo.Engine.instance)),
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>());
        }

        public WeekDaySet create() { return new WeekDaySet(); }

    }
	
	  /**
	   * Version used by the overloads that take no NMVersion.
	   */
	  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // A fresh context is made on each call, so nothing visited in earlier validations is
        // reused.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Reuses the caller's context, so objects already visited in it are not validated again.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
	
	 /**
	  * Each call gets a new IEM delta context, so no visited pairs or policies carry over and the
	  * default algorithm applies.
	  */
	 public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy under a fresh IEM copy context.
     */
    public WeekDaySet copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        // Same reference short-circuits to true; an object that is not a WeekDaySet stays false;
        // otherwise the result is the engine's element-wise comparison of the two arrays.
        if (!equals && (o instanceof WeekDaySet)) {
            WeekDaySet that = (WeekDaySet)o;
            equals = Engine.instance._weekdays.deepEquals(this._weekdays, that._weekdays, context);
        }
        return equals;
    }
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit in the same context returns the stored result, which stops cycles and
        // repeated work.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a re-entrant call during validateClass treats
            // this object as visited before its details are stored.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Never true here, since isSupportedBy always returns true.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the class-level error (null here) with the attribute errors under this type id;
        // this class contributes no element or validation-map errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add takes the running list and returns the updated list, so errors
        // starts as null.
        errors = AttributeEngine.add(errors, Engine.instance._weekdays.validate(this._weekdays, context, version));
        return errors;
    }
	
	/**
	 * Builds an empty instance and fills its attribute through the engine.
	 */
	public WeekDaySet deepCopy(CopyContext context) {
        Object copy = new WeekDaySet();
        deepCopyAttributes((WeekDaySet)copy, context);
        return (WeekDaySet)copy;
    }

    protected void deepCopyAttributes(WeekDaySet copy, CopyContext context) {
        // The engine produces the array copy and the result is cast back to StatusYesNo[].
        copy._weekdays = (StatusYesNo[]) Engine.instance._weekdays.deepCopy(this._weekdays, context);
    }
	
	 public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed by the (this, o) pair, so comparing against two different objects
        // is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Null other side: the null delta records left FALSE and right TRUE.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((WeekDaySet)o, context);
                // A null list means no attribute differed, so delta stays null and null is
                // returned for equal content.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored; for an equal pair the visited details are never
            // set.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(WeekDaySet that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for this type the default algorithm is used; with a policy that does not
        // list weekdays, deltas stays null and the attribute is skipped.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._weekdays.delta(this._weekdays, that._weekdays, context));
        } else if(classPolicy.containsAttribute(Attributes.weekdays)) {
            // The policy supplies the algorithm for this attribute.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.weekdays);
            deltas = AttributeEngine.add(deltas, Engine.instance._weekdays.delta(this._weekdays, that._weekdays, algorithm, context));
        }
        return deltas;
    }

}
