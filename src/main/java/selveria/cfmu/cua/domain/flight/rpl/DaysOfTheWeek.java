/*
 * Holds a DaySelection value for each of the seven weekdays and gives it the model framework's
 * equality, validation, deep copy and delta operations. Each of these operations walks the seven
 * fields in Sunday-to-Saturday order and hands each field to the matching attribute engine on the
 * shared Engine.instance. The initialise method gives each of those engines an enum type engine
 * over DaySelection. The convenience overloads wrap their arguments in a fresh IEM context, and
 * validation without an explicit version uses CURRENT_VERSION. Validation and delta record visited
 * objects in their context, so an object met again in the same pass reuses what was recorded for
 * it.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DaysOfTheWeek implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId; delta compares it with the other object's id, and deltaAttributes uses
     * it as the key when looking up a delta policy in the context.
     */
    public static final String TYPE_ID = "_flight_rpl_DaysOfTheWeek";
    
    /**
     * Any of the seven day fields may be null: the setters store whatever they are given, and null
     * values reach the attribute engines as they are during equality, validation, copy and delta.
     */
    private DaySelection _sundaySelection;
    private DaySelection _mondaySelection;
    private DaySelection _tuesdaySelection;
    private DaySelection _wednesdaySelection;
    private DaySelection _thursdaySelection;
    private DaySelection _fridaySelection;
    private DaySelection _saturdaySelection;
    
    /**
     * Fixed for the class rather than per instance; it labels the error built in validateClass and
     * decides the type-mismatch branch in delta.
     */
    public String typeId() { return TYPE_ID; }
    
    /**
     * The object itself is its delta identity, so two distinct instances with equal content still
     * have different delta ids.
     */
    public Object deltaId() { return this; }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }
    
    /**
     * The setters do no checking; values are checked only when validate is called.
     */
    public void setSundaySelection(DaySelection sundaySelection) { this._sundaySelection = sundaySelection; }

    public DaySelection getSundaySelection() { return _sundaySelection; }

    public void setMondaySelection(DaySelection mondaySelection) { this._mondaySelection = mondaySelection; }

    public DaySelection getMondaySelection() { return _mondaySelection; }

    public void setTuesdaySelection(DaySelection tuesdaySelection) { this._tuesdaySelection = tuesdaySelection; }

    public DaySelection getTuesdaySelection() { return _tuesdaySelection; }

    public void setWednesdaySelection(DaySelection wednesdaySelection) { this._wednesdaySelection = wednesdaySelection; }

    public DaySelection getWednesdaySelection() { return _wednesdaySelection; }

    public void setThursdaySelection(DaySelection thursdaySelection) { this._thursdaySelection = thursdaySelection; }

    public DaySelection getThursdaySelection() { return _thursdaySelection; }

    public void setFridaySelection(DaySelection fridaySelection) { this._fridaySelection = fridaySelection; }

    public DaySelection getFridaySelection() { return _fridaySelection; }

    public void setSaturdaySelection(DaySelection saturdaySelection) { this._saturdaySelection = saturdaySelection; }

    public DaySelection getSaturdaySelection() { return _saturdaySelection; }

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0 whatever its fields hold, which keeps hashCode consistent
        // with the content-based equals below, since objects that are equal always share the one
        // constant.
        int code = 0;

        return code;
    }
    
    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments are compared, each call using a fresh IEM equality
        // context; null or any other type gives false. The method is final, so subclasses change
        // equality through deepEquals instead.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Version 24.0.0, built from its three numeric parts and used by the validate overloads that
     * take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a context of IEM type with the DEFAULT validation context and the given role,
        // then runs the memoised validate below; because each call gets a new context, no visited
        // state carries over between separate calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Uses the caller's context, so objects already visited in it are not validated again.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh IEM delta context for each call, so no visited pairs carry over from earlier
        // comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public DaysOfTheWeek copy()
    {
        // Uses a fresh IEM copy context; the result is a new DaysOfTheWeek whose fields come from
        // each attribute engine's deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once; otherwise only another DaysOfTheWeek can be equal,
        // and null falls through to false because instanceof fails on it.
        boolean equals = (this == o);
        if (!equals && (o instanceof DaysOfTheWeek))
        {
            DaysOfTheWeek that = (DaysOfTheWeek)o;
            // Days are compared from Sunday to Saturday, and the && chain stops at the first
            // mismatch; for example, if Monday differs, Tuesday to Saturday never reach their
            // engines.
            equals = Engine.instance._sundaySelection.deepEquals(_sundaySelection, that._sundaySelection, context) &&
                Engine.instance._mondaySelection.deepEquals(_mondaySelection, that._mondaySelection, context) &&
                Engine.instance._tuesdaySelection.deepEquals(_tuesdaySelection, that._tuesdaySelection, context) &&
                Engine.instance._wednesdaySelection.deepEquals(_wednesdaySelection, that._wednesdaySelection, context) &&
                Engine.instance._thursdaySelection.deepEquals(_thursdaySelection, that._thursdaySelection, context) &&
                Engine.instance._fridaySelection.deepEquals(_fridaySelection, that._fridaySelection, context) &&
                Engine.instance._saturdaySelection.deepEquals(_saturdaySelection, that._saturdaySelection, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A visited object returns whatever details the context holds for it, so a shared or
        // cyclic reference is validated only once per context.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validating means that if validateClass reaches
            // this same object again through nested values, the check above returns instead of
            // recursing. The result is stored only after validateClass finishes.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // In this class isSupportedBy returns true for every version, so this branch is not taken
        // and the class-level error stays null; otherwise the version would be reported in
        // three-part form.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute checks run whether or not the version check failed, so both kinds of error can
        // be reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // This class produces no element errors and no named validation errors; both are passed on
        // as null.
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add receives the type id, the class-level error and the attribute
        // errors, and builds the result that validate caches and returns.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null and is replaced by each AttributeEngine.add result, so the returned list
        // is whatever add has built from the seven per-day checks. Every day is validated, even
        // after an earlier day has failed.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._sundaySelection.validate(_sundaySelection, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mondaySelection.validate(_mondaySelection, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tuesdaySelection.validate(_tuesdaySelection, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._wednesdaySelection.validate(_wednesdaySelection, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._thursdaySelection.validate(_thursdaySelection, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fridaySelection.validate(_fridaySelection, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._saturdaySelection.validate(_saturdaySelection, context, version));
        return errors;
    }

    @Override
    public DaysOfTheWeek deepCopy(CopyContext context)
    {
        // The copy starts empty, as it would from create, and deepCopyAttributes then fills it.
        DaysOfTheWeek copy = new DaysOfTheWeek();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DaysOfTheWeek copy, CopyContext context)
    {
        // Each day goes through its own attribute engine with the shared context, and the result
        // is cast back to DaySelection. Fields are written directly rather than through the
        // setters.
        copy._sundaySelection = (DaySelection) Engine.instance._sundaySelection.deepCopy(_sundaySelection, context);
        copy._mondaySelection = (DaySelection) Engine.instance._mondaySelection.deepCopy(_mondaySelection, context);
        copy._tuesdaySelection = (DaySelection) Engine.instance._tuesdaySelection.deepCopy(_tuesdaySelection, context);
        copy._wednesdaySelection = (DaySelection) Engine.instance._wednesdaySelection.deepCopy(_wednesdaySelection, context);
        copy._thursdaySelection = (DaySelection) Engine.instance._thursdaySelection.deepCopy(_thursdaySelection, context);
        copy._fridaySelection = (DaySelection) Engine.instance._fridaySelection.deepCopy(_fridaySelection, context);
        copy._saturdaySelection = (DaySelection) Engine.instance._saturdaySelection.deepCopy(_saturdaySelection, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair of this object and o, so the same object compared with
        // different partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)(context.getVisitedDetails(identityPair));
        }
        else {
            context.setVisited(identityPair);
            // When the other object is missing, the delta holds only a null marker: left is false
            // for this side and right is true for o.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast follows the type-id match above. A null list leaves delta null, so
                // callers get null rather than an empty ClassTypeDelta.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DaysOfTheWeek)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an exactly sized array; for example, two collected
                    // attribute deltas give a two-element array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visit details, but the pair has already been
            // marked visited either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DaysOfTheWeek that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID limits and tunes the comparison. Without one, all
        // seven days are compared with each engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._sundaySelection.delta(_sundaySelection, that._sundaySelection, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mondaySelection.delta(_mondaySelection, that._mondaySelection, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tuesdaySelection.delta(_tuesdaySelection, that._tuesdaySelection, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._wednesdaySelection.delta(_wednesdaySelection, that._wednesdaySelection, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._thursdaySelection.delta(_thursdaySelection, that._thursdaySelection, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fridaySelection.delta(_fridaySelection, that._fridaySelection, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._saturdaySelection.delta(_saturdaySelection, that._saturdaySelection, context));
        }
        else {
            // With a policy, a day is compared only if the policy lists it, and then with the
            // algorithm the policy gives for that day. For example, a policy that names only
            // mondaySelection and fridaySelection ignores differences on the other five days.
            if (classPolicy.containsAttribute(Attributes.sundaySelection))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sundaySelection);
                deltas = AttributeEngine.add(deltas, Engine.instance._sundaySelection.delta(_sundaySelection, that._sundaySelection, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mondaySelection))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mondaySelection);
                deltas = AttributeEngine.add(deltas, Engine.instance._mondaySelection.delta(_mondaySelection, that._mondaySelection, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tuesdaySelection))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tuesdaySelection);
                deltas = AttributeEngine.add(deltas, Engine.instance._tuesdaySelection.delta(_tuesdaySelection, that._tuesdaySelection, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.wednesdaySelection))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wednesdaySelection);
                deltas = AttributeEngine.add(deltas, Engine.instance._wednesdaySelection.delta(_wednesdaySelection, that._wednesdaySelection, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.thursdaySelection))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.thursdaySelection);
                deltas = AttributeEngine.add(deltas, Engine.instance._thursdaySelection.delta(_thursdaySelection, that._thursdaySelection, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fridaySelection))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fridaySelection);
                deltas = AttributeEngine.add(deltas, Engine.instance._fridaySelection.delta(_fridaySelection, that._fridaySelection, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.saturdaySelection))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.saturdaySelection);
                deltas = AttributeEngine.add(deltas, Engine.instance._saturdaySelection.delta(_saturdaySelection, that._saturdaySelection, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * One key per day field, in the same order as the fields. The attribute engines and delta
     * policies use these keys to name a day. Adding a day would need a constant here, an engine
     * field, and matching lines in each instance method.
     */
    public enum Attributes implements Versioned
    {
        sundaySelection,
        mondaySelection,
        tuesdaySelection,
        wednesdaySelection,
        thursdaySelection,
        fridaySelection,
        saturdaySelection;

        /**
         * Every day attribute is supported by every version.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Supported by every version, which is why validateClass never builds an unsupported-version
     * error for this class.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    /**
     * Per-class singleton holding one attribute engine per day; all instance methods of
     * DaysOfTheWeek reach their per-field logic through Engine.instance.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Built for DaysOfTheWeek as neither abstract nor final.
         */
        public static final Engine instance = new Engine(DaysOfTheWeek.class, false, false);

        /**
         * These are assigned only in initialise, not in the constructor, so they are null until
         * initialise has run, and any DaysOfTheWeek operation that uses them before then would
         * fail.
         */
        public AttributeEngine<Attributes> _sundaySelection;
        public AttributeEngine<Attributes> _mondaySelection;
        public AttributeEngine<Attributes> _tuesdaySelection;
        public AttributeEngine<Attributes> _wednesdaySelection;
        public AttributeEngine<Attributes> _thursdaySelection;
        public AttributeEngine<Attributes> _fridaySelection;
        public AttributeEngine<Attributes> _saturdaySelection;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // The superclass setup runs first, before the seven attribute engines are created.
            super.initialise();
    
            // shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            //
            // sundaySelection
            //
            TypeEngine defaultEngine = new EnumTypeEngine(DaySelection.Engine.instance);
            // Each attribute gets its own empty maps of context-specific engines and optionality,
            // so the default enum engine and default presence apply in every validation context.
            // Only affectingContexts is a single set shared by all seven.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Every day is built the same way: its Attributes key, the same true flag, a new
            // EnumTypeEngine over DaySelection's engine, its two fresh maps, and the shared set.
            _sundaySelection = new AttributeEngine<Attributes>(Attributes.sundaySelection,
                                                               true,
                                                               defaultEngine,
                                                               contextualEngines,
                                                               contextualOptionality,
                                                               affectingContexts);
    
            //
            // mondaySelection
            //
            defaultEngine = new EnumTypeEngine(DaySelection.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _mondaySelection = new AttributeEngine<Attributes>(Attributes.mondaySelection,
                                                               true,
                                                               defaultEngine,
                                                               contextualEngines,
                                                               contextualOptionality,
                                                               affectingContexts);
    
            //
            // tuesdaySelection
            //
            defaultEngine = new EnumTypeEngine(DaySelection.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _tuesdaySelection = new AttributeEngine<Attributes>(Attributes.tuesdaySelection,
                                                                true,
                                                                defaultEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);
    
            //
            // wednesdaySelection
            //
            defaultEngine = new EnumTypeEngine(DaySelection.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _wednesdaySelection = new AttributeEngine<Attributes>(Attributes.wednesdaySelection,
                                                                  true,
                                                                  defaultEngine,
                                                                  contextualEngines,
                                                                  contextualOptionality,
                                                                  affectingContexts);
    
            //
            // thursdaySelection
            //
            defaultEngine = new EnumTypeEngine(DaySelection.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _thursdaySelection = new AttributeEngine<Attributes>(Attributes.thursdaySelection,
                                                                 true,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts);
    
            //
            // fridaySelection
            //
            defaultEngine = new EnumTypeEngine(DaySelection.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _fridaySelection = new AttributeEngine<Attributes>(Attributes.fridaySelection,
                                                               true,
                                                               defaultEngine,
                                                               contextualEngines,
                                                               contextualOptionality,
                                                               affectingContexts);
    
            //
            // saturdaySelection
            //
            defaultEngine = new EnumTypeEngine(DaySelection.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _saturdaySelection = new AttributeEngine<Attributes>(Attributes.saturdaySelection,
                                                                 true,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts);
    
        }
        
        @Override
        public DaysOfTheWeek create()
        {
            // Returns an instance with all seven days null; deepCopy builds its copies in the same
            // way before filling them.
            return new DaysOfTheWeek();
        }
    }
}
