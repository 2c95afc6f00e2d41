/*
 * Holds five importer settings (a period, run start and end times kept as strings, an
 * archive-deletion threshold and a maximum resource size) as a model object that the shared engine
 * code can compare, copy, validate and diff. Each numeric setting is a primitive paired with a
 * null flag, so an unset value is kept apart from zero. The nested Engine singleton holds one
 * AttributeEngine per attribute, and deepEquals, deepCopyAttributes, validateAttributes and
 * deltaAttributes all call through those fields, so Engine.initialise must have assigned them
 * first. Validation and delta walks record each visited object or object pair in their context, so
 * shared or cyclic references are handled once.
 */
package selveria.cfmu.dron.iem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final, so every instance that passes the instanceof test in deepEquals has exactly these fields,
 * and the casts in delta and deltaAttributes need no subclass handling.
 */
public final class EventImporterConfiguration implements selveria.cfmu.common.em.ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by both typeId overloads and compared in delta to decide whether two objects can be
     * diffed attribute by attribute; deltaAttributes looks up its policy with the same literal
     * written out again.
     */
    public static final String TYPE_ID = "dron_EventImporterConfiguration";

    /**
     * Paired with _periodNull, which starts true, so a new instance reports the period as unset
     * and getPeriod throws until setPeriod runs; the same pattern holds for the threshold and size
     * pairs below.
     */
    private int _period;
    private boolean _periodNull = true;
    /**
     * The two time strings have no null flag: a null reference itself means unset, and they are
     * passed to the engines without a flag.
     */
    private String _runStartTime;
    private String _runEndTime;
    private int _deleteArchivesThreshold;
    private boolean _deleteArchivesThresholdNull = true;
    /**
     * A long rather than an int, so deltaAttributes boxes it with Long.valueOf while the two int
     * settings use Integer.valueOf.
     */
    private long _maximumResourceSize;
    private boolean _maximumResourceSizeNull = true;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself as its delta identity, since the class has no key field to use
     * instead.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Setting a value also clears the null flag, which is the only way the flag becomes false; for
     * example setPeriod(0) makes getPeriod return 0 instead of throwing.
     */
    public void setPeriod(int value) {
        _period = value;
        _periodNull = false;
    }

    /**
     * @see EventImporterConfiguration#setPeriod
     *
     * @return the instance attribute value
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException when the backing primitive field is set to null
     */
    public int getPeriod() {
        // The flag, not the stored int, decides the outcome: after setPeriodNull the old value is
        // still in _period but can no longer be read.
        if (_periodNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("period");
        }
        return _period;
    }

    /**
     * @see EventImporterConfiguration#setPeriod
     */
    public void setPeriodNull() {
        // Only the flag changes; _period keeps its last value, which deepCopyAttributes still
        // copies but deltaAttributes replaces with null.
        _periodNull = true;
    }

    /**
     * @see EventImporterConfiguration#setPeriod
     */
    public boolean isPeriodNull() {
        return _periodNull;
    }

    /**
     * No null flag here; passing null simply stores null, and the engines treat that as the absent
     * value.
     */
    public void setRunStartTime(String value) {
        _runStartTime = value;
    }

    public String getRunStartTime() {
        return _runStartTime;
    }

    public void setRunEndTime(String value) {
        _runEndTime = value;
    }

    public String getRunEndTime() {
        return _runEndTime;
    }

    /**
     * Same set-then-clear-flag rule as setPeriod: any int, including zero or a negative number,
     * counts as defined once set.
     */
    public void setDeleteArchivesThreshold(int value) {
        _deleteArchivesThreshold = value;
        _deleteArchivesThresholdNull = false;
    }

    /**
     * @see EventImporterConfiguration#setDeleteArchivesThreshold
     *
     * @return the instance attribute value
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException when the backing primitive field is set to null
     */
    public int getDeleteArchivesThreshold() {
        if (_deleteArchivesThresholdNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("deleteArchivesThreshold");
        }
        return _deleteArchivesThreshold;
    }

    /**
     * @see EventImporterConfiguration#setDeleteArchivesThreshold
     */
    public void setDeleteArchivesThresholdNull() {
        _deleteArchivesThresholdNull = true;
    }

    /**
     * @see EventImporterConfiguration#setDeleteArchivesThreshold
     */
    public boolean isDeleteArchivesThresholdNull() {
        return _deleteArchivesThresholdNull;
    }

    /**
     * Stores the value and marks it defined; setMaximumResourceSizeNull reverses only the flag.
     */
    public void setMaximumResourceSize(long value) {
        _maximumResourceSize = value;
        _maximumResourceSizeNull = false;
    }

    /**
     * @see EventImporterConfiguration#setMaximumResourceSize
     *
     * @return the instance attribute value
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException when the backing primitive field is set to null
     */
    public long getMaximumResourceSize() {
        if (_maximumResourceSizeNull) {
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("maximumResourceSize");
        }
        return _maximumResourceSize;
    }

    /**
     * @see EventImporterConfiguration#setMaximumResourceSize
     */
    public void setMaximumResourceSizeNull() {
        _maximumResourceSizeNull = true;
    }

    /**
     * @see EventImporterConfiguration#setMaximumResourceSize
     */
    public boolean isMaximumResourceSizeNull() {
        return _maximumResourceSizeNull;
    }

    /**
     * <p>Returns a hash code consistent with Equals.</p>
     */
    @Override
    public int hashCode() {
        // Returns 0 for every instance, which stays consistent with equals whatever the field
        // values are, since equal objects always share this code.
        int code = 0;
        return code;
    }

    /**
     * <p>Compares this object deeply to the object passed in.</p>
     */
    @Override
    public final boolean equals(final Object other) {
        // Any object that is not a ComplexModelObject, null included, is unequal without reaching
        // deepEquals; each call builds a fresh EqualsContext for the IEM model type.
        if (other instanceof selveria.cfmu.common.em.ComplexModelObject) {
            return deepEquals((selveria.cfmu.common.em.ComplexModelObject) other, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used whenever a validate overload is called without one; it is built once from the
     * three-part array when the class loads.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(String)
     */
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String businessDomain) {
        // First step of a chain: role-only validation adds CURRENT_VERSION, the next overload adds
        // a context, and all of them end in validate(context, version).
        return this.validate(businessDomain, CURRENT_VERSION);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(String)
     */
    @Override
    public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role, selveria.cfmu.cua.NMVersion version) {
        // Wraps the role in a new ValidateContext with the DEFAULT validation context, so each
        // call starts with an empty visited record.
        return this.validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(String)
     */
    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * <p>Overrides <code>ModelObject.delta</code>.</p>
     *
     * @see selveria.cfmu.common.em.ModelObject#delta
     */
    @Override
    public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject other) {
        return delta(other, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    @Override
    public EventImporterConfiguration copy() {
        return this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }


    @Override
    public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject other, final selveria.cfmu.common.em.engine.EqualsContext context) {
        // Identity short-circuits the comparison, so an object always equals itself without
        // consulting the engines.
        boolean result = (this == other);
        // Any other class, including another ComplexModelObject, leaves result false.
        if (!result && other instanceof EventImporterConfiguration) {
            EventImporterConfiguration that = (EventImporterConfiguration) other;
            // Compared in declaration order and stopped at the first mismatch by &&; the primitive
            // attributes pass their null flags so the engine can tell an unset value from a stored
            // one.
            result = Engine.instance._period.deepEquals(_period, _periodNull, that._period, that._periodNull, context) &&
                     Engine.instance._runStartTime.deepEquals(_runStartTime, that._runStartTime, context) &&
                     Engine.instance._runEndTime.deepEquals(_runEndTime, that._runEndTime, context) &&
                     Engine.instance._deleteArchivesThreshold.deepEquals(_deleteArchivesThreshold, _deleteArchivesThresholdNull, that._deleteArchivesThreshold, that._deleteArchivesThresholdNull, context) &&
                     Engine.instance._maximumResourceSize.deepEquals(_maximumResourceSize, _maximumResourceSizeNull, that._maximumResourceSize, that._maximumResourceSizeNull, context);
        }
        return result;
    }

    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
        // A second visit within the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            result = (selveria.cfmu.common.iem.validation.ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked as visited before validateClass runs, so if validation reaches this object
            // again through a back reference it takes the cached branch instead of recursing.
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(final selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
        // isSupportedBy returns true for every version, so with this class result stays null here
        // and only attribute errors can make the combined error non-null.
        if (!isSupportedBy(version)) {
            result = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            result.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected whether or not the version check failed, so both kinds
        // reach ClassTypeEngine.add together.
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> attrErrors = this.validateAttributes(context, version);
        String[] emErrors = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> dslErrors = null;
        // This class supplies no model-level or DSL errors, so those two inputs are always null
        // and only the version and attribute results feed the combined error.
        return selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), result, attrErrors, emErrors, dslErrors);
    }

    private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(final selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
        List<selveria.cfmu.common.iem.validation.AttributeValidationError> result = null;
        // result starts as null and is handed through each add call, which receives the
        // accumulator and returns the one passed to the next line; the five attributes are checked
        // in declaration order.
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._period.validate(_period, _periodNull, context, version));
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._runStartTime.validate(_runStartTime, context, version));
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._runEndTime.validate(_runEndTime, context, version));
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._deleteArchivesThreshold.validate(_deleteArchivesThreshold, _deleteArchivesThresholdNull, context, version));
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._maximumResourceSize.validate(_maximumResourceSize, _maximumResourceSizeNull, context, version));
        return result;
    }

    @Override
    public EventImporterConfiguration deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        // Builds a bare instance with all null flags true; deepCopyAttributes then overwrites
        // every field, flags included.
        EventImporterConfiguration copy = new EventImporterConfiguration();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(EventImporterConfiguration copy, final selveria.cfmu.common.em.engine.CopyContext context) {
        // Primitives and their flags are copied together, so a copy of an unset value is also
        // unset, and a stale value left behind by setPeriodNull is carried over unchanged.
        copy._period = _period;
        copy._periodNull = _periodNull;
        // String values go through the attribute engine's deepCopy with the shared context, unlike
        // the primitives, which are assigned directly.
        copy._runStartTime = (String) Engine.instance._runStartTime.deepCopy(_runStartTime, context);
        copy._runEndTime = (String) Engine.instance._runEndTime.deepCopy(_runEndTime, context);
        copy._deleteArchivesThreshold = _deleteArchivesThreshold;
        copy._deleteArchivesThresholdNull = _deleteArchivesThresholdNull;
        copy._maximumResourceSize = _maximumResourceSize;
        copy._maximumResourceSizeNull = _maximumResourceSizeNull;
    }

    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject other, final selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> pair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, other);
        // Keyed on the (this, other) pair, so diffing the same two objects again within one
        // context reuses the recorded delta.
        if (context.wasVisited(pair)) {
            result = (selveria.cfmu.common.iem.delta.ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            // Marked before any comparison, matching the order used in validate.
            context.setVisited(pair); // need to set before descend so back references terminated
            // A null other yields a delta whose null part goes from false on this side to true on
            // the other, with no attribute comparison.
            if (other == null) {
                result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullChange = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullChange.setLeft(Boolean.FALSE);
                nullChange.setRight(Boolean.TRUE);
                result.setNullDelta(nullChange);
            } else if (!typeId().equals(other.typeId())) {
                result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdChange = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdChange.setLeft(typeId());
                typeIdChange.setRight(other.typeId());
                result.setTypeIdDelta(typeIdChange);
            } else {
                // The cast relies on the type ids having matched in the previous branch.
                List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = this.deltaAttributes((EventImporterConfiguration) other, context);
                // A null list means deltaAttributes found nothing to report, and the method then
                // returns null, meaning no change between the two objects.
                if (deltas != null) {
                    result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    result.setTypeId(typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[] arrayDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[deltas.size()];
                    deltas.toArray(arrayDeltas);
                    result.setAttributeDeltas(arrayDeltas);
                }
            }
            // Details are stored only when a delta exists, so an unchanged pair is recorded as
            // visited without a stored delta.
            if (result != null) {
                context.setVisitedDetails(pair, result);
            }
        }
        return result;
    }

    protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(EventImporterConfiguration that, final selveria.cfmu.common.em.engine.DeltaContext context) {
        List<selveria.cfmu.common.iem.delta.AttributeDelta> result = null;
        // The policy is looked up by the type id string; with no policy every attribute is
        // compared by its default algorithm, otherwise only the attributes the policy names.
        selveria.cfmu.common.em.engine.ClassDeltaPolicy policy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy) context.getPolicy("dron_EventImporterConfiguration");
        // Each primitive is turned into null when its flag is set and boxed otherwise, so an unset
        // period against a stored 5 compares null with 5 rather than a stale int with 5.
        if (policy == null) {
            result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._period.delta(_periodNull ? null : Integer.valueOf(_period), that._periodNull ? null : Integer.valueOf(that._period), context));
            result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._runStartTime.delta(_runStartTime, that._runStartTime, context));
            result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._runEndTime.delta(_runEndTime, that._runEndTime, context));
            result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._deleteArchivesThreshold.delta(_deleteArchivesThresholdNull ? null : Integer.valueOf(_deleteArchivesThreshold), that._deleteArchivesThresholdNull ? null : Integer.valueOf(that._deleteArchivesThreshold), context));
            result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._maximumResourceSize.delta(_maximumResourceSizeNull ? null : Long.valueOf(_maximumResourceSize), that._maximumResourceSizeNull ? null : Long.valueOf(that._maximumResourceSize), context));
        } else {

            // Attributes the policy does not contain are skipped entirely and never appear in the
            // result, even when they differ; those it contains use the algorithm the policy gives
            // for them.
            if (policy.containsAttribute(Attributes.period)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.period);
                result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._period.delta(_periodNull ? null : Integer.valueOf(_period), that._periodNull ? null : Integer.valueOf(that._period), algorithm, context));
            }
            if (policy.containsAttribute(Attributes.runStartTime)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.runStartTime);
                result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._runStartTime.delta(_runStartTime, that._runStartTime, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.runEndTime)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.runEndTime);
                result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._runEndTime.delta(_runEndTime, that._runEndTime, algorithm, context));
            }
            if (policy.containsAttribute(Attributes.deleteArchivesThreshold)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.deleteArchivesThreshold);
                result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._deleteArchivesThreshold.delta(_deleteArchivesThresholdNull ? null : Integer.valueOf(_deleteArchivesThreshold), that._deleteArchivesThresholdNull ? null : Integer.valueOf(that._deleteArchivesThreshold), algorithm, context));
            }
            if (policy.containsAttribute(Attributes.maximumResourceSize)) {
                selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.maximumResourceSize);
                result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._maximumResourceSize.delta(_maximumResourceSizeNull ? null : Long.valueOf(_maximumResourceSize), that._maximumResourceSizeNull ? null : Long.valueOf(that._maximumResourceSize), algorithm, context));
            }
        }
        return result;
    }


    /**
     * Used both as the keys into a ClassDeltaPolicy and as the identity of each AttributeEngine in
     * initialise, one constant for each of the five fields.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
      period,
      runStartTime,
      runEndTime,
      deleteArchivesThreshold,
      maximumResourceSize;
      /**
       * Every constant reports support for every version, including a null argument, because the
       * argument is never read.
       */
      public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
          return true;
      }
    }



    /**
     * Always true, so the unsupported-version branch in validateClass never runs for this class.
     */
    @Override
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;
    }
    /**
     * Holds the per-attribute engines that the model methods reach through Engine.instance; the
     * fields are public and stay null until initialise assigns them.
     */
    public static final class Engine extends selveria.cfmu.common.em.engine.ClassEngine {

		/**
		 * The single engine for this class, created with isAbstract false and isFinal true, in
		 * line with the final class above.
		 */
		public static final Engine instance = new Engine(EventImporterConfiguration.class, false, true);

        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes>  _period;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes>  _runStartTime;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes>  _runEndTime;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes>  _deleteArchivesThreshold;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes>  _maximumResourceSize;

		/**
		 * The raw cast lets the Class<?> argument pass to the superclass constructor whatever its
		 * generic parameter type.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

		@Override
		protected void initialise() {
            // The superclass setup runs before any attribute engine is assigned here.
            super.initialise();
            // A single empty set is shared by all five attribute engines, so no attribute has an
            // excluded validation context.
            Set<selveria.cfmu.common.em.engine.ValidationContext> emptyExcludedContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Each attribute gets a default type engine plus empty per-context engine and presence
            // maps, so the default engine is the only one set for every validation context; the
            // period engine receives 0 as its first argument where the other numeric engines
            // receive null.
            selveria.cfmu.common.em.engine.TypeEngine defaultPeriodEngine = new selveria.cfmu.common.em.engine.IntTypeEngine(0, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> periodEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> periodContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _period = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.period, false, defaultPeriodEngine, periodEngineMap, periodContextMap, emptyExcludedContexts);
            // Both time attributes use a plain string engine with the same arguments; nothing here
            // checks that the text is a time.
            selveria.cfmu.common.em.engine.TypeEngine defaultRunStartTimeEngine = new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> runStartTimeEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> runStartTimeContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _runStartTime = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.runStartTime, false, defaultRunStartTimeEngine, runStartTimeEngineMap, runStartTimeContextMap, emptyExcludedContexts);
            selveria.cfmu.common.em.engine.TypeEngine defaultRunEndTimeEngine = new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> runEndTimeEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> runEndTimeContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _runEndTime = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.runEndTime, false, defaultRunEndTimeEngine, runEndTimeEngineMap, runEndTimeContextMap, emptyExcludedContexts);
            // Built like the period engine but with null as its first argument; the size attribute
            // below uses the long counterpart with the same arguments.
            selveria.cfmu.common.em.engine.TypeEngine defaultDeleteArchivesThresholdEngine = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> deleteArchivesThresholdEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> deleteArchivesThresholdContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _deleteArchivesThreshold = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.deleteArchivesThreshold, false, defaultDeleteArchivesThresholdEngine, deleteArchivesThresholdEngineMap, deleteArchivesThresholdContextMap, emptyExcludedContexts);
            selveria.cfmu.common.em.engine.TypeEngine defaultMaximumResourceSizeEngine = new selveria.cfmu.common.em.engine.LongTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> maximumResourceSizeEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> maximumResourceSizeContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
            _maximumResourceSize = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.maximumResourceSize, false, defaultMaximumResourceSizeEngine, maximumResourceSizeEngineMap, maximumResourceSizeContextMap, emptyExcludedContexts);
        }

        /**
         * Returns a new instance whose three numeric settings are all unset and whose two strings
         * are null.
         */
        public EventImporterConfiguration create() {
            return new EventImporterConfiguration();
        }
	}
}
