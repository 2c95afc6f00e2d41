/*
 * Holds one monitored regulation as a model object: an identifier, an optional total delay, start,
 * end and cancellation times, and an array of delay states. Equality, copying, validation and
 * delta computation all hand each field to the matching attribute engine held by the static
 * Engine.instance, and each of these paths walks the same six attributes in the same order. The
 * int totalRegDelay has a separate null flag, and every path reads the flag together with the
 * value. Validation and delta computation both record results on their context object, so an
 * object or object pair already processed returns the recorded result instead of being walked
 * again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plain mutable model object whose generic behaviour comes from the ModelClass machinery; the
 * setters store values without checks, and all rules are applied later by validate.
 */
public class MonitoredRegulation implements ModelClass {
    private static final long serialVersionUID = 1;
    /**
     * Returned by typeId, used in delta to detect a type mismatch with the other object, and used
     * as the key for looking up a ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_MonitoredRegulation";
    private String _regulationId;
    private int _totalRegDelay;
    /**
     * Starts true, so a freshly created object reports totalRegDelay as undefined, and the int
     * default of 0 is not treated as a real value until setTotalRegDelay is called.
     */
    private boolean _totalRegDelayNull = true;
    private DateTime _start;
    private DateTime _end;
    private DateTime _canceledDateTime;
    private DelayState[] _delayedTrafficAverageDelays;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so the identity used for deltas is the instance rather than any
     * field value such as the regulation id.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setRegulationId(String regulationId_) {
        this._regulationId = regulationId_;
    }

    public String getRegulationId() {
        return this._regulationId;
    }

    public void setTotalRegDelay(int totalRegDelay_) {
        this._totalRegDelay = totalRegDelay_;
        // Setting a value also clears the null flag; this is the only way the flag becomes false.
        this._totalRegDelayNull = false;
    }

    public int getTotalRegDelay() {
		// An unset delay throws instead of returning the stored int, so callers that may see an
		// unset value must check isTotalRegDelayNull first.
		if (this._totalRegDelayNull) {
            throw new UndefinedPrimitiveFieldException("totalRegDelay");
        }
        return this._totalRegDelay;
    }

    public void setTotalRegDelayNull() {
        // Only the flag changes; the old int stays in the field and is still carried over by
        // deepCopyAttributes, but delta maps it to null.
        this._totalRegDelayNull = true;
    }

    public boolean isTotalRegDelayNull() {
        return this._totalRegDelayNull;
    }

    public void setStart(DateTime start_) {
        this._start = start_;
    }

    public DateTime getStart() {
        return this._start;
    }

    public void setEnd(DateTime end_) {
        this._end = end_;
    }

    public DateTime getEnd() {
        return this._end;
    }

    public void setCanceledDateTime(DateTime canceledDateTime_) {
        this._canceledDateTime = canceledDateTime_;
    }

    public DateTime getCanceledDateTime() {
        return this._canceledDateTime;
    }

    /**
     * The array reference is stored as given, so later changes the caller makes to its elements
     * are visible through this object.
     */
    public void setDelayedTrafficAverageDelays(DelayState[] delayedTrafficAverageDelays_) {
        this._delayedTrafficAverageDelays = delayedTrafficAverageDelays_;
    }

    public DelayState[] getDelayedTrafficAverageDelays() {
        return this._delayedTrafficAverageDelays;
    }

    public int hashCode() {
        // A constant 0 keeps hashCode consistent with the value-based equals no matter which
        // fields change, at the cost of all instances sharing one hash value.
        int code;
        code = 0;
        return code;
    }

    public final boolean equals(Object o) {
        boolean eq;
        // Any ComplexModelObject is passed on to deepEquals, which returns false unless it is a
        // MonitoredRegulation; each call builds a fresh IEM equality context.
        if ((o instanceof ComplexModelObject)) {
            eq = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            eq = false;
        }
        return eq;
    }

    /**
     * Version assumed by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext validateContext) {
        return validate(validateContext, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public MonitoredRegulation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean eq;
        if (this == o) {
            eq = true;
        } else if ((o instanceof MonitoredRegulation)) {
            MonitoredRegulation that = (MonitoredRegulation)o;
            // Fields are compared in declaration order and the && chain stops at the first
            // attribute engine that reports a difference; totalRegDelay is compared using both its
            // value and its null flag.
            eq = (Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context)) && (Engine.instance._totalRegDelay.deepEquals(this._totalRegDelay, this._totalRegDelayNull, that._totalRegDelay, that._totalRegDelayNull, context)) && (Engine.instance._start.deepEquals(this._start, that._start, context)) && (Engine.instance._end.deepEquals(this._end, that._end, context)) && (Engine.instance._canceledDateTime.deepEquals(this._canceledDateTime, that._canceledDateTime, context)) && (Engine.instance._delayedTrafficAverageDelays.deepEquals(this._delayedTrafficAverageDelays, that._delayedTrafficAverageDelays, context));
        } else {
            eq = false;
        }
        return eq;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeat visit returns the error recorded for this object, so an object reached twice in
        // one validation run is checked only once.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs, so if the object graph leads
            // back here during validation, the visit returns whatever details are recorded at that
            // moment instead of recursing again; the final result is stored afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version in this class, so error stays null here and
        // only attribute errors reach ClassTypeEngine.add.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        // No element errors and no extra validation errors are passed, so the combined result
        // depends only on the version check and the attribute errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * errors starts as null and is passed through AttributeEngine.add once for each of the six
     * attributes in declaration order; the value returned after the last call is what this method
     * returns.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.<String, Attributes>add(errors, Engine.instance._regulationId.validate(this._regulationId, context, version));
        // The null flag is passed with the int so the attribute engine can tell an unset delay
        // from a real value of 0.
        errors = AttributeEngine.<Integer, Attributes>add(errors, Engine.instance._totalRegDelay.validate(this._totalRegDelay, this._totalRegDelayNull, context, version));
        errors = AttributeEngine.<DateTime, Attributes>add(errors, Engine.instance._start.validate(this._start, context, version));
        errors = AttributeEngine.<DateTime, Attributes>add(errors, Engine.instance._end.validate(this._end, context, version));
        errors = AttributeEngine.<DateTime, Attributes>add(errors, Engine.instance._canceledDateTime.validate(this._canceledDateTime, context, version));
        errors = AttributeEngine.<DelayState[], Attributes>add(errors, Engine.instance._delayedTrafficAverageDelays.validate(this._delayedTrafficAverageDelays, context, version));
        return errors;
    }

    /**
     * A new instance is filled field by field, with each reference-typed field copied through its
     * attribute engine using the shared copy context.
     */
    public MonitoredRegulation deepCopy(CopyContext copyContext) {
        MonitoredRegulation copy = new MonitoredRegulation();
        deepCopyAttributes(copy, copyContext);
        return copy;
    }

    protected void deepCopyAttributes(MonitoredRegulation copy, CopyContext copyContext) {
        copy._regulationId = ((String)Engine.instance._regulationId.deepCopy(this._regulationId, copyContext));
        // The primitive and its null flag are copied directly, so the copy keeps the same defined
        // or undefined state, including any stale value left behind by setTotalRegDelayNull.
        copy._totalRegDelay = this._totalRegDelay;
        copy._totalRegDelayNull = this._totalRegDelayNull;
        copy._start = ((DateTime)Engine.instance._start.deepCopy(this._start, copyContext));
        copy._end = ((DateTime)Engine.instance._end.deepCopy(this._end, copyContext));
        copy._canceledDateTime = ((DateTime)Engine.instance._canceledDateTime.deepCopy(this._canceledDateTime, copyContext));
        copy._delayedTrafficAverageDelays = ((DelayState[])Engine.instance._delayedTrafficAverageDelays.deepCopy(this._delayedTrafficAverageDelays, copyContext));
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited key is the pair (this, o), so a delta against a different object is cached
        // separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null other side yields a delta that only records the null change, with left false
            // and right true, and no attribute deltas.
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
                // The cast is safe because the type ids matched on the line above; a null list
                // means no attribute differed.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MonitoredRegulation)o, context);
                // When no attribute differs, delta stays null, and a null delta means the two
                // objects are equal under the delta rules.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded, so an equal pair leaves the visited details empty
            // while still being marked visited.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MonitoredRegulation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, all six attributes are compared with their default
        // algorithms; with one, only the attributes the policy lists are compared, each with the
        // algorithm the policy assigns.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.<String, Attributes>add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));
            // An unset delay is boxed as null and a set one as an Integer; for example, a set
            // value of 5 against an unset value compares 5 with null and reports a change, while
            // two unset values compare null with null.
            deltas = AttributeEngine.<Integer, Attributes>add(deltas, Engine.instance._totalRegDelay.delta(this._totalRegDelayNull ? null : Integer.valueOf(this._totalRegDelay), that._totalRegDelayNull ? null : Integer.valueOf(that._totalRegDelay), context));
            deltas = AttributeEngine.<DateTime, Attributes>add(deltas, Engine.instance._start.delta(this._start, that._start, context));
            deltas = AttributeEngine.<DateTime, Attributes>add(deltas, Engine.instance._end.delta(this._end, that._end, context));
            deltas = AttributeEngine.<DateTime, Attributes>add(deltas, Engine.instance._canceledDateTime.delta(this._canceledDateTime, that._canceledDateTime, context));
            deltas = AttributeEngine.<DelayState[], Attributes>add(deltas, Engine.instance._delayedTrafficAverageDelays.delta(this._delayedTrafficAverageDelays, that._delayedTrafficAverageDelays, context));
        }
        else
        {
            // Attributes missing from the policy are skipped entirely, so a difference in them
            // produces no attribute delta.
            if(classPolicy.containsAttribute(Attributes.regulationId))
            {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
              deltas = AttributeEngine.<String, Attributes>add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.totalRegDelay))
            {
              TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.totalRegDelay);
              deltas = AttributeEngine.<Integer, Attributes>add(deltas, Engine.instance._totalRegDelay.delta(this._totalRegDelayNull ? null : Integer.valueOf(this._totalRegDelay), that._totalRegDelayNull ? null : Integer.valueOf(that._totalRegDelay), algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.start))
            {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.start);
              deltas = AttributeEngine.<DateTime, Attributes>add(deltas, Engine.instance._start.delta(this._start, that._start, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.end))
            {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.end);
              deltas = AttributeEngine.<DateTime, Attributes>add(deltas, Engine.instance._end.delta(this._end, that._end, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.canceledDateTime))
            {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.canceledDateTime);
              deltas = AttributeEngine.<DateTime, Attributes>add(deltas, Engine.instance._canceledDateTime.delta(this._canceledDateTime, that._canceledDateTime, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.delayedTrafficAverageDelays))
            {
              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayedTrafficAverageDelays);
              deltas = AttributeEngine.<DelayState[], Attributes>add(deltas, Engine.instance._delayedTrafficAverageDelays.delta(this._delayedTrafficAverageDelays, that._delayedTrafficAverageDelays, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys shared by the attribute engines and by ClassDeltaPolicy lookups; every
     * constant reports support for any version.
     */
    public static enum Attributes
            implements Versioned
    {
        regulationId, 
        totalRegDelay, 
        start, 
        end, 
        canceledDateTime, 
        delayedTrafficAverageDelays;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * Shared singleton whose attribute engines are used by every instance method above; it is
         * built with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(MonitoredRegulation.class, false, false);
        public AttributeEngine<Attributes> _regulationId;
        public AttributeEngine<Attributes> _totalRegDelay;
        public AttributeEngine<Attributes> _start;
        public AttributeEngine<Attributes> _end;
        public AttributeEngine<Attributes> _canceledDateTime;
        public AttributeEngine<Attributes> _delayedTrafficAverageDelays;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // A single affectingContexts set is passed to all six attribute engines, while each
            // attribute gets its own fresh, empty maps of contextual engines and optionality.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // regulationId is validated through the RegulationIdEngine typedef on top of String.
            TypeEngine defaultEngine = new TypedefTypeEngine<String>(RegulationIdEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._regulationId = new AttributeEngine<Attributes>(Attributes.regulationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // totalRegDelay uses the LargeElapsedTimeEngine typedef on top of Integer.
            defaultEngine = new TypedefTypeEngine<Integer>(LargeElapsedTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._totalRegDelay = new AttributeEngine<Attributes>(Attributes.totalRegDelay, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._start = new AttributeEngine<Attributes>(Attributes.start, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._end = new AttributeEngine<Attributes>(Attributes.end, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            // canceledDateTime is the only attribute built with true as the second argument; the
            // other five pass false.
            this._canceledDateTime = new AttributeEngine<Attributes>(Attributes.canceledDateTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The array engine wraps the DelayState enum engine for each element, with null for
            // the first two arguments and false for the four flags.
            defaultEngine = new ArrayTypeEngine<DelayState>(null, null, false, false, false, false, new EnumTypeEngine(DelayState.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            this._delayedTrafficAverageDelays = new AttributeEngine<Attributes>(Attributes.delayedTrafficAverageDelays, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Creates an empty instance, in the same state as the constructor leaves it, with
         * totalRegDelay marked undefined.
         */
        public MonitoredRegulation create() {
            return new MonitoredRegulation();
        }
    }
}
