/*
 * Holds a reply carrying departure delays for one aerodrome: a query period, an aerodrome id, a
 * start time, an optional integer step and an array of DepartureAdDelay entries. Equality,
 * validation, copying and delta computation each run the Reply superclass logic first and then
 * hand every attribute to its own AttributeEngine, held by the singleton Engine. Engine.initialise
 * wires each attribute to the type engine that knows its value type. The step is a primitive int
 * paired with a separate null flag, because an int cannot hold null. Validation and delta record
 * each visited object or pair in their context, so shared or cyclic object graphs are handled
 * once.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrDepartureAdDelays extends Reply {

    /**
     * Attribute names used as keys by the AttributeEngines and by ClassDeltaPolicy lookups in
     * deltaAttributes; timeStamp and error have no field or engine in this class.
     */
    public static enum Attributes implements Versioned {
        timeStamp, error, queryPeriod, adId, startTime, step, departureDelays;

        /**
         * Every constant reports support for any NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    /**
     * The class as a whole is treated as present in every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and used in deltaAttributes as the key for looking up a class-specific
     * ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_atfcm_DbrDepartureAdDelays";

    private QueryPeriod _queryPeriod;

    public void setQueryPeriod(final QueryPeriod _queryPeriod) {
        this._queryPeriod = _queryPeriod;
    }

    public QueryPeriod getQueryPeriod() {
        return _queryPeriod;
    }

    private String _adId;

    public void setAdId(final String _adId) {
        this._adId = _adId;
    }

    public String getAdId() {
        return _adId;
    }

    private TimeHHMM _startTime;

    public void setStartTime(final TimeHHMM _startTime) {
        this._startTime = _startTime;
    }

    public TimeHHMM getStartTime() {
        return _startTime;
    }

    private int _step;
    /**
     * True until setStep runs, so a freshly built instance has no step; it acts as the null marker
     * for the primitive _step.
     */
    private boolean _stepNull = true;

    public void setStep(final int _step) {
        this._step = _step;
        _stepNull = false;
    }

    /**
     * Callers should check isStepNull first; on a new instance this throws, and after setStep(0)
     * it returns 0.
     */
    public int getStep() {
        // Throw exception if undefined.
        if (_stepNull) {
            throw new UndefinedPrimitiveFieldException("step");
        }
        return _step;
    }

    /**
     * Only raises the flag and leaves the old _step value in place; delta treats the step as null
     * while the flag is set.
     */
    public void setStepNull() {
        _stepNull = true;
    }

    public boolean isStepNull() {
        return _stepNull;
    }

    /**
     * The setter and getter store and return the caller's array reference without copying it.
     */
    private DepartureAdDelay[] _departureDelays;

    public void setDepartureDelays(final DepartureAdDelay[] _departureDelays) {
        this._departureDelays = _departureDelays;
    }

    public DepartureAdDelay[] getDepartureDelays() {
        return _departureDelays;
    }

    @Override
	public String typeId() {
        return TYPE_ID;
    }

    @Override
	public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked for this class or its direct superclass, so a Reply-level caller
     * sees this subtype's id; any other class is resolved by the superclass.
     */
    @Override
	public String typeId(final Class<?> invokerClass) {
        if (invokerClass == DbrDepartureAdDelays.class || invokerClass == DbrDepartureAdDelays.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Only the superclass hash is used, so the attributes declared here never change the hash.
     */
    @Override
	public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    @Override
	public DbrDepartureAdDelays copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same object is equal without further checks. Otherwise super.deepEquals must pass and o
     * must be this type, then the five attributes are compared in declared order through their
     * engines, stopping at the first mismatch. The step is passed along with both null flags, so
     * the engine sees whether each side is defined.
     */
    @Override
	public boolean deepEquals(
            final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)
                && o instanceof DbrDepartureAdDelays) {
            DbrDepartureAdDelays that = (DbrDepartureAdDelays) o;
            equals = Engine.instance._queryPeriod.deepEquals(_queryPeriod,
                    that._queryPeriod, context)
                    && Engine.instance._adId.deepEquals(_adId, that._adId,
                            context)
                    && Engine.instance._startTime.deepEquals(_startTime,
                            that._startTime, context)
                    && Engine.instance._step.deepEquals(_step, _stepNull,
                            that._step, that._stepNull, context)
                    && Engine.instance._departureDelays.deepEquals(
                            _departureDelays, that._departureDelays, context);
        }
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, so a reference back to it during
     * validation reads the recorded details instead of recursing again. The result is stored
     * afterwards, so repeated calls with the same context reuse it.
     */
    @Override
	public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version) {
        // Inherited attributes are validated first, and their error is merged with this class's
        // attribute errors.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);
        // No class-level element errors or extra validation errors come from this class, so both
        // are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        // Starts as null and is threaded through AttributeEngine.add once per attribute, in the
        // same order as deepEquals.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._queryPeriod
                .validate(_queryPeriod, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adId.validate(
                _adId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startTime
                .validate(_startTime, context, version));
        // The step is validated with its null flag, so an undefined step reaches the engine as
        // absent rather than as 0.
        errors = AttributeEngine.add(errors, Engine.instance._step.validate(
                _step, _stepNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._departureDelays
                .validate(_departureDelays, context, version));
        return errors;
    }

    @Override
	public DbrDepartureAdDelays deepCopy(CopyContext context) {
        // The subtype is built here and then filled by deepCopyAttributes, which subclasses can
        // extend.
        DbrDepartureAdDelays copy = new DbrDepartureAdDelays();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbrDepartureAdDelays copy,
            CopyContext context) {
        // Inherited attributes are copied first. Reference-typed attributes go through their
        // engines with the shared context, which keeps copied object graphs consistent.
        super.deepCopyAttributes(copy, context);
        copy._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod
                .deepCopy(_queryPeriod, context);
        copy._adId = (String) Engine.instance._adId.deepCopy(_adId, context);
        copy._startTime = (TimeHHMM) Engine.instance._startTime.deepCopy(
                _startTime, context);
        // The step and its flag are copied together, so an undefined step stays undefined in the
        // copy.
        copy._step = _step;
        copy._stepNull = _stepNull;
        copy._departureDelays = (DepartureAdDelay[]) Engine.instance._departureDelays
                .deepCopy(_departureDelays, context);
    }

    @Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Null means no difference. The result is memoised per identity pair of this object and o.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing right-hand side is recorded as a null delta from not-null (FALSE) to null
            // (TRUE), with no attribute comparison.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (DbrDepartureAdDelays) o, context);
                // A null list means no attribute differs, so delta stays null and this method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so a pair with no difference is marked visited but
            // has no details recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Starts from the superclass deltas. With no policy registered for TYPE_ID, all five
     * attributes are compared with each engine's default algorithm. Otherwise only the attributes
     * the policy names are compared, each with the algorithm the policy gives for it.
     */
    protected List<AttributeDelta> deltaAttributes(DbrDepartureAdDelays that,
            DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
                .getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod
                    .delta(_queryPeriod, that._queryPeriod, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(
                    _adId, that._adId, context));
            deltas = AttributeEngine
                    .add(deltas, Engine.instance._startTime.delta(_startTime,
                            that._startTime, context));
            // An undefined step is boxed to null, so an unset step compared against a step set to
            // 5 gives a delta from null to 5, not from 0 to 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._step.delta(
                    _stepNull ? null : Integer.valueOf(_step),
                    that._stepNull ? null : Integer.valueOf(that._step),
                    context));
            deltas = AttributeEngine
                    .add(deltas, Engine.instance._departureDelays.delta(
                            _departureDelays, that._departureDelays, context));
        } else {
        	if (classPolicy.containsAttribute(Attributes.queryPeriod)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._queryPeriod.delta(
                        		_queryPeriod, that._queryPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adId)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adId);
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._adId.delta(
                        		_adId, that._adId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.startTime)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startTime);
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._startTime.delta(
                        		_startTime, that._startTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.step)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.step);
                // The conditional yields an Integer, so an undefined side is passed as null, as in
                // the default branch.
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._step.delta(
                        		_stepNull ? null : _step,
                                that._stepNull ? null : that._step, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.departureDelays)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureDelays);
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._departureDelays.delta(
                        		_departureDelays, that._departureDelays, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Type engine for this class. Its AttributeEngine fields are what the instance methods call,
     * and they stay null until initialise has run.
     */
    public static class Engine extends Reply.Engine {

        /**
         * Shared engine for this class, registered as neither abstract nor final.
         */
        public static final DbrDepartureAdDelays.Engine instance = new DbrDepartureAdDelays.Engine(
                DbrDepartureAdDelays.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        public AttributeEngine<DbrDepartureAdDelays.Attributes> _queryPeriod, _adId, _startTime, _step, _departureDelays;

        /**
         * Runs the superclass setup first, then builds one AttributeEngine per attribute. Each
         * gets a default type engine and empty maps for contextual engines and optionality, and
         * all of them share one affectingContexts set.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                TypeEngine defaultEngine = new ClassTypeEngine(
                        QueryPeriod.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _queryPeriod = new AttributeEngine<DbrDepartureAdDelays.Attributes>(
                        Attributes.queryPeriod, false, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);
            }
            {
                // The aerodrome id is handled as a typedef through AerodromeIcaoIdEngine, not as a
                // plain string.
                TypeEngine defaultEngine = new TypedefTypeEngine(
                		AerodromeIcaoIdEngine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _adId = new AttributeEngine<DbrDepartureAdDelays.Attributes>(
                        Attributes.adId, false, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(
                		TimeHHMM.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _startTime = new AttributeEngine<DbrDepartureAdDelays.Attributes>(
                        Attributes.startTime, false, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);
            }
            {
                // The int step is validated and compared through the TimePeriodEngine typedef.
                TypeEngine defaultEngine = new TypedefTypeEngine(
                		TimePeriodEngine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _step = new AttributeEngine<DbrDepartureAdDelays.Attributes>(
                        Attributes.step, false, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);
            }
            {
                // Array engine whose elements are each handled by the DepartureAdDelay class
                // engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new ClassTypeEngine(DepartureAdDelay.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _departureDelays = new AttributeEngine<DbrDepartureAdDelays.Attributes>(
                        Attributes.departureDelays, false, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);

            }
        }

        @Override
		public DbrDepartureAdDelays create() {
            return new DbrDepartureAdDelays();
        }
    }

}
