/*
 * Holds one model record with an airspace id, a period, and two optional integer values, duration
 * and frequency, and gives it the shared model operations: validation, deep copy, deep equality
 * and attribute-by-attribute delta. Each operation goes through the singleton Engine, whose
 * per-attribute AttributeEngine objects do the type-specific work. The two integers cannot hold
 * null, so each has a companion flag, and every operation passes value and flag together.
 * Validation and delta record visited objects in their context, so shared or cyclic references are
 * processed once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.List;
import java.util.Map;

public class OpticonInput implements ModelClass {

    private static final long serialVersionUID = 1L;
    
    /**
     * Type identifier returned by typeId(); delta compares it between objects and deltaAttributes
     * uses it to look up a class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_OpticonInput";
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Returns the object itself, so delta identity is the instance rather than any attribute
     * value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoker class and always returns the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    public void setAirspaceId(String _airspaceId) {
            this._airspaceId = _airspaceId;
    }

    public String getAirspaceId() {
            return _airspaceId;
    }

    public void setPeriod(Period _period) {
            this._period = _period;
    }

    public Period getPeriod() {
            return _period;
    }

    /**
     * Setting a value also clears the null flag, so a later getDuration returns it instead of
     * throwing.
     */
    public void setDuration(int _duration) {
            this._duration = _duration;
            this._durationNull = false;
    }

    /**
     * Throws while the flag is set, which includes a fresh instance that never had setDuration
     * called, because the flag starts true.
     */
    public int getDuration() {
        if (_durationNull) {
            throw new UndefinedPrimitiveFieldException("duration");
        }
        return _duration;
    }

    /**
     * Only raises the flag and leaves the stored number in place; for example, after
     * setDuration(5) then setDurationNull(), getDuration throws, yet deepCopy still carries the 5
     * along with the flag.
     */
    public void setDurationNull() {
        _durationNull = true;
    }

    public boolean isDurationNull() {
        return _durationNull;
    }

    /**
     * Same scheme as duration: a value and a flag that start as undefined and are cleared
     * together.
     */
    public void setFrequency(int _frequency) {
            this._frequency = _frequency;
            this._frequencyNull = false;
    }

    public int getFrequency() {
        if (_frequencyNull) {
            throw new UndefinedPrimitiveFieldException("frequency");
        }
        return _frequency;
    }

    public void setFrequencyNull() {
        _frequencyNull = true;
    }

    public boolean isFrequencyNull() {
        return _frequencyNull;
    }

    /**
     * Returns the constant 0 for every instance, so two objects that deepEquals treats as equal
     * always share a hash code, as the equals contract requires.
     */
    @Override
    public int hashCode() {		
        int code = 0;
        return code;
    }
    
    /**
     * Final, and only true for ComplexModelObject arguments, which are compared through deepEquals
     * in an IEM equality context; any other argument, including null, gives false.
     */
    @Override
    public final boolean equals(Object o) { 
       if (o instanceof ComplexModelObject) {
           return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
       return false;
    }
    
    /**
     * <p>Data type <code>_atfcm_OpticonInput</code>.</p>
     */

    private String _airspaceId;
    private Period _period;
    private int _duration;
    /**
     * True means duration is undefined; the initial value makes a new object report no duration.
     */
    private boolean _durationNull = true;
    private int _frequency;
    /**
     * Flag for frequency, with the same meaning and initial value as the duration flag.
     */
    private boolean _frequencyNull = true;

    /**
     * Names the four attributes; AttributeEngines and delta policies are keyed by these constants.
     */
    public static enum Attributes implements Versioned {
            airspaceId,
            period,
            duration,
            frequency
              ;

        /**
         * Every attribute reports support for every version.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }    
    }

    /**
     * The class reports support for every version, so the unsupported-version branch in
     * validateClass is not taken.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

    
    /**
     * Default version used by the overloads of validate that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
    
    // Signature methods --------------------------------------------------------------------------------------------
    
    public final ClassTypeValidationError validate(String role) {
       // Validation for a role string at the default version goes through the overload below,
       // which builds a ValidateContext with the default validation context.
       return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Delta against another object with a fresh IEM delta context, so visited tracking starts
     * empty for each call.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Copy delegates to deepCopy with a fresh IEM copy context.
     */
    @Override
    public OpticonInput copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same instance; otherwise it needs another OpticonInput and
     * compares the four attributes in order, stopping at the first difference. The two integers
     * are compared together with their null flags.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof OpticonInput) {
            OpticonInput that = (OpticonInput) o;
            equals = Engine.instance._airspaceId.deepEquals(this._airspaceId, that._airspaceId, context)
                    && Engine.instance._period.deepEquals(this._period, that._period, context)
                    && Engine.instance._duration.deepEquals(this._duration, this._durationNull, that._duration, that._durationNull, context)
                    && Engine.instance._frequency.deepEquals(this._frequency, this._frequencyNull, that._frequency, that._frequencyNull, context);
        }
        return equals;
    }

    /**
     * Per-class engine that holds one AttributeEngine for each attribute; the instance methods of
     * OpticonInput dereference these public fields, so they rely on initialise having assigned
     * them.
     */
    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {

        /**
         * Single shared engine for the class, built as neither abstract nor final.
         */
        public static final Engine instance = new Engine(OpticonInput.class, false, false);

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _airspaceId;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _period;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _duration;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _frequency;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds the four attribute engines after the superclass initialisation has run. All four
         * share one affectingContexts set, and each gets empty maps of contextual engines and
         * contextual optionality, so only the default type engine applies.
         */
        @Override
        protected void initialise() {
            super.initialise();

            {
                java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                
                
                {
                    // The airspace id is checked through the typedef engine of AirspaceIdEngine.
                    selveria.cfmu.common.em.engine.TypeEngine defaultEngine =
                    	new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.AirspaceIdEngine.instance);
                    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines =
                            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
                    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality =
                            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
                    _airspaceId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.airspaceId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
                }
                
                {
                    // The period is a nested class, so its engine wraps the Period engine and deep
                    // operations recurse into Period.
                    selveria.cfmu.common.em.engine.TypeEngine defaultEngine =
                        new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.Period.Engine.instance);
                    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines =
                        new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
                    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality =
                            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
                    _period = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
                }
                
                {
                    // Duration and frequency use the same LargeElapsedTimeEngine typedef for their
                    // values.
                    selveria.cfmu.common.em.engine.TypeEngine defaultEngine =
                    	new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.LargeElapsedTimeEngine.instance);
                    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines =
                            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
                    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality =
                            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
                    _duration = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.duration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }
                
                {
                    selveria.cfmu.common.em.engine.TypeEngine defaultEngine =
                    	new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.LargeElapsedTimeEngine.instance);
                    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines =
                            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
                    java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality =
                            new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
                    _frequency = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.frequency, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }
                
            }
        }

        /**
         * Factory for a new instance, in which both integer flags start as undefined.
         */
        public OpticonInput create() {
            return new OpticonInput();
        }

    }

    // Validation methods -------------------------------------------------------------------------------------------

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A revisit returns the stored result. setVisited runs before validateClass, so a cycle
        // that reaches this object again during its own validation stops here rather than
        // recursing forever.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, which may be null, so that later visits in the same context reuse
            // it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines a class-level error, created only when the version is unsupported, with the
     * attribute errors; ClassTypeEngine.add merges them under this type id, with no element errors
     * or named validation errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // Records the unsupported version as text from version.format(3).
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates each attribute in declaration order and folds every result into one list, which
     * starts as null and is built up by AttributeEngine.add. The integer attributes are validated
     * with their flag, so an undefined value can be told apart from 0.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._airspaceId.validate(_airspaceId, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._duration.validate(_duration, _durationNull, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._frequency.validate(_frequency, _frequencyNull, context, version));
        return errors;
    }

    /**
     * Makes a new instance and fills it from this one with the same copy context, so shared
     * references inside Period can be handled by that context.
     */
    @Override
    public OpticonInput deepCopy(CopyContext context) {
    	OpticonInput copy = new OpticonInput();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(OpticonInput copy, CopyContext context) {
        // The string and the Period are copied through their attribute engines, which receive the
        // context.
        copy._airspaceId = (String) Engine.instance._airspaceId.deepCopy(_airspaceId, context);
        copy._period = (Period) Engine.instance._period.deepCopy(_period, context);
        // Primitive values and their flags are copied directly, so a copy keeps an undefined value
        // undefined.
        copy._duration = this._duration;
        copy._durationNull = this._durationNull;
        copy._frequency = this._frequency;
        copy._frequencyNull = this._frequencyNull;
    }

    /**
     * Returns null when nothing differs; otherwise the delta describes a missing right side, a
     * type mismatch or per-attribute changes. Results are memoised per (this, o) identity pair so
     * cyclic graphs terminate.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marking the pair before any work means a recursive revisit of the same pair takes
            // the lookup branch instead of recursing.
            context.setVisited(identityPair);
            // A null argument yields a null delta whose left side is false and right side true,
            // meaning only the right side is null.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the matching type id checked above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OpticonInput)o, context);
                // A null list means no attribute differences, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details; when nothing differs the pair is
            // marked visited but no result is recorded.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy registered for TYPE_ID, all four attributes are compared with the engines'
     * default algorithm. With a policy, only the attributes it contains are compared, each with
     * the algorithm the policy gives.
     */
    protected List<AttributeDelta> deltaAttributes(OpticonInput that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, context));
            // The flags turn each integer into a boxed value or null before comparison; for
            // example, a duration of 30 on this side and an undefined duration on that side become
            // delta(30, null).
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._duration.delta((this._durationNull ? null : this._duration), (that._durationNull ? null : that._duration), context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._frequency.delta((this._frequencyNull ? null : this._frequency), (that._frequencyNull ? null : that._frequency), context));
        } else {
            // Attributes missing from the policy are skipped entirely and add nothing to the
            // result.
            if(classPolicy.containsAttribute(Attributes.airspaceId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._airspaceId.delta(this._airspaceId, that._airspaceId, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.period)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._period.delta(this._period, that._period, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.duration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
                // The same boxing of flagged integers to null applies under a policy, with the
                // policy's algorithm passed through.
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._duration.delta((this._durationNull ? null : this._duration), (that._durationNull ? null : that._duration), algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.frequency)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.frequency);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._frequency.delta((this._frequencyNull ? null : this._frequency), (that._frequencyNull ? null : that._frequency), algorithm, context));
            }
        }
        return deltas;
    }
    
}
