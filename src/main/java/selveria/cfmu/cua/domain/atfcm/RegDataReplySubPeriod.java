/*
 * Models one record made of a period, four optional integer values (normalRate, pendingRate,
 * equipmentRate, runwayVisualRange), an aircraft equipment value and two StatusYesNo flags, and
 * supports structural equality, validation, deep copy and delta computation over them. Each
 * optional int is paired with a boolean flag that starts true, so the value counts as unset until
 * its setter runs, and its getter throws until then. The per-attribute work is delegated:
 * deepEquals, validateAttributes, deltaAttributes and the object fields in deepCopyAttributes call
 * the matching AttributeEngine held by the Engine singleton, in the same eight-attribute order.
 * The short overloads build a fresh IEM context or use CURRENT_VERSION and funnel into the
 * context-taking methods. Validation and delta record visited objects in their context, so an
 * object reached twice in one pass is handled once.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegDataReplySubPeriod
implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * The type id for the RegDataReplySubPeriod type.
     */
    public static final String TYPE_ID = "_atfcm_RegDataReplySubPeriod";

    /**
     * Returns the fixed TYPE_ID. Delta compares this value with the other object's typeId() to
     * decide whether an attribute-by-attribute comparison is possible.
     */
    public String typeId() { return TYPE_ID; }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() { return this; }

    /**
     * The invoking class is ignored, so the result is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * Object-valued attribute where null means absent. It is compared, validated, copied and
     * diffed through Engine.instance._period.
     */
    @SuppressWarnings("unused")
    private Period _period;

    public void setPeriod(Period period) { _period = period; }

    public Period getPeriod() { return _period; }

    /**
     * Holds the normalRate value, which counts only while _normalRateNull is false. After
     * setNormalRateNull it keeps its last value, but that value is ignored.
     */
    @SuppressWarnings("unused")
    private int _normalRate;

    /**
     * Starts true, so a fresh object reports normalRate as unset. Only setNormalRate clears it,
     * and setNormalRateNull sets it again.
     */
    @SuppressWarnings("unused")
    private boolean _normalRateNull = true;

    /**
     * Storing any int, including 0, marks the rate as present.
     */
    public void setNormalRate(int normalRate) { _normalRate = normalRate; _normalRateNull = false; }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning a default. For example, a new
     * instance throws here, after setNormalRate(5) it returns 5, and after setNormalRateNull it
     * throws again. Check isNormalRateNull first to avoid the exception.
     */
    public int getNormalRate() {
        if (_normalRateNull) {
            throw new UndefinedPrimitiveFieldException("normalRate");
        }
        return _normalRate;
    }

    /**
     * Only raises the flag and leaves the stored int in place. Delta then sees null for this
     * attribute, while deepCopy still copies the old int along with the flag.
     */
    public void setNormalRateNull() { _normalRateNull = true; }

    public boolean isNormalRateNull() { return _normalRateNull; }

    @SuppressWarnings("unused")
    private int _pendingRate;

    /**
     * Same presence rule as _normalRateNull: true until setPendingRate runs.
     */
    @SuppressWarnings("unused")
    private boolean _pendingRateNull = true;

    public void setPendingRate(int pendingRate) { _pendingRate = pendingRate; _pendingRateNull = false; }

    /**
     * Throws while pendingRate is unset, including on a freshly created object.
     */
    public int getPendingRate() {
        if (_pendingRateNull) {
            throw new UndefinedPrimitiveFieldException("pendingRate");
        }
        return _pendingRate;
    }

    public void setPendingRateNull() { _pendingRateNull = true; }

    public boolean isPendingRateNull() { return _pendingRateNull; }

    @SuppressWarnings("unused")
    private int _equipmentRate;

    /**
     * Same presence rule as _normalRateNull: true until setEquipmentRate runs.
     */
    @SuppressWarnings("unused")
    private boolean _equipmentRateNull = true;

    public void setEquipmentRate(int equipmentRate) { _equipmentRate = equipmentRate; _equipmentRateNull = false; }

    /**
     * Throws while equipmentRate is unset; isEquipmentRateNull tells the caller beforehand.
     */
    public int getEquipmentRate() {
        if (_equipmentRateNull) {
            throw new UndefinedPrimitiveFieldException("equipmentRate");
        }
        return _equipmentRate;
    }

    public void setEquipmentRateNull() { _equipmentRateNull = true; }

    public boolean isEquipmentRateNull() { return _equipmentRateNull; }

    /**
     * Enum-valued attribute, handled by an EnumTypeEngine in Engine.initialise; null means absent.
     */
    @SuppressWarnings("unused")
    private AircraftEquipment _aircraftEquipment;

    public void setAircraftEquipment(AircraftEquipment aircraftEquipment) { _aircraftEquipment = aircraftEquipment; }

    public AircraftEquipment getAircraftEquipment() { return _aircraftEquipment; }

    @SuppressWarnings("unused")
    private int _runwayVisualRange;

    /**
     * Same presence rule as _normalRateNull: true until setRunwayVisualRange runs.
     */
    @SuppressWarnings("unused")
    private boolean _runwayVisualRangeNull = true;

    public void setRunwayVisualRange(int runwayVisualRange) { _runwayVisualRange = runwayVisualRange; _runwayVisualRangeNull = false; }

    /**
     * Throws while runwayVisualRange is unset, instead of returning the stored default of 0.
     */
    public int getRunwayVisualRange() {
        if (_runwayVisualRangeNull) {
            throw new UndefinedPrimitiveFieldException("runwayVisualRange");
        }
        return _runwayVisualRange;
    }

    public void setRunwayVisualRangeNull() { _runwayVisualRangeNull = true; }

    public boolean isRunwayVisualRangeNull() { return _runwayVisualRangeNull; }

    /**
     * StatusYesNo attribute where null means absent. It shares the enum engine type used for
     * _shift, but each field has its own engine instance.
     */
    @SuppressWarnings("unused")
    private StatusYesNo _fcmMandatory;

    public void setFcmMandatory(StatusYesNo fcmMandatory) { _fcmMandatory = fcmMandatory; }

    public StatusYesNo getFcmMandatory() { return _fcmMandatory; }

    /**
     * Second StatusYesNo attribute, handled independently of _fcmMandatory.
     */
    @SuppressWarnings("unused")
    private StatusYesNo _shift;

    public void setShift(StatusYesNo shift) { _shift = shift; }

    public StatusYesNo getShift() { return _shift; }

    /**
     * Returns 0 for every instance, so any two objects that equals treats as equal always share a
     * hash code, whatever their attribute values.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Any ComplexModelObject argument goes to deepEquals with a fresh IEM EqualsContext. Any other
     * argument, including null, is unequal. The method is final, so this rule holds for every
     * subclass.
     */
    @Override
    public final boolean equals(Object o)
    {
        boolean equals = false;
        if (o instanceof ComplexModelObject) {
            equals = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return equals;
    }

    /**
     * Version used by the overloads that take none, built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates the given role against CURRENT_VERSION.
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT, so each call
     * gets its own visited record.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Uses CURRENT_VERSION with a context the caller supplies, so the caller's visited record is
     * shared.
     */
    @Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
        return validate(context, CURRENT_VERSION);
	}

    /**
     * Diffs against o using a new IEM DeltaContext, which carries no state from earlier
     * comparisons.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
	{
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

    /**
     * Returns a new instance built by deepCopy with a fresh IEM CopyContext.
     */
    @Override
    public RegDataReplySubPeriod copy()
	{
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    /**
     * The same reference is equal at once. Otherwise o must be a RegDataReplySubPeriod, and all
     * eight attributes are compared in Attributes order, stopping at the first mismatch through
     * the && chain. For each optional int, both the value and its null flag go to the engine, so
     * presence is part of the comparison.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
        boolean equals = (this == o);
        if (!equals && (o instanceof RegDataReplySubPeriod)) {
            RegDataReplySubPeriod that = (RegDataReplySubPeriod)o;
            equals = Engine.instance._period.deepEquals(this._period, that._period, context)
            && Engine.instance._normalRate.deepEquals(this._normalRate, this._normalRateNull, that._normalRate, that._normalRateNull, context)
            && Engine.instance._pendingRate.deepEquals(this._pendingRate, this._pendingRateNull, that._pendingRate, that._pendingRateNull, context)
            && Engine.instance._equipmentRate.deepEquals(this._equipmentRate, this._equipmentRateNull, that._equipmentRate, that._equipmentRateNull, context)
            && Engine.instance._aircraftEquipment.deepEquals(this._aircraftEquipment, that._aircraftEquipment, context)
            && Engine.instance._runwayVisualRange.deepEquals(this._runwayVisualRange, this._runwayVisualRangeNull, that._runwayVisualRange, that._runwayVisualRangeNull, context)
            && Engine.instance._fcmMandatory.deepEquals(this._fcmMandatory, that._fcmMandatory, context)
            && Engine.instance._shift.deepEquals(this._shift, that._shift, context);
        }
        return equals;
	}

    /**
     * Validates each object once per context. The object is marked visited before validateClass
     * runs, so a path that leads back to it during validation gets whatever the context holds,
     * instead of recursing again. The finished error is then stored as visited details, and later
     * calls with the same context return it unchanged.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
        final ClassTypeValidationError error;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
	}

    /**
     * Builds a type-level error only when isSupportedBy rejects the version. It then merges that
     * error with the attribute errors under this type id through ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
        ClassTypeValidationError error = null;

        // Is the version supported?

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Validate attributes.

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This type supplies neither element errors nor keyed validation errors, so both arguments
		// to ClassTypeEngine.add are null.
		final String[] emElementErrorsStr = null;
		final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

	    return (ClassTypeValidationError)ClassTypeEngine.add
	        (typeId(),
	         error,
	         attributeValidationErrorList,
	         emElementErrorsStr,
	         validationErrorsStr);
	}

    /**
     * Starts from a null list and folds in each attribute's result through AttributeEngine.add, in
     * Attributes order. Optional ints pass their null flag so the engine can judge presence. The
     * list goes straight to ClassTypeEngine.add.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._normalRate.validate(_normalRate, _normalRateNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._pendingRate.validate(_pendingRate, _pendingRateNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._equipmentRate.validate(_equipmentRate, _equipmentRateNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aircraftEquipment.validate(_aircraftEquipment, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._runwayVisualRange.validate(_runwayVisualRange, _runwayVisualRangeNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fcmMandatory.validate(_fcmMandatory, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._shift.validate(_shift, context, version));
        return errors;
	}

    /**
     * Creates an empty instance and fills it through deepCopyAttributes, so the copy never shares
     * this object's identity.
     */
    public RegDataReplySubPeriod deepCopy(CopyContext context)
	{
        RegDataReplySubPeriod copy = new RegDataReplySubPeriod();
        deepCopyAttributes(copy, context);
        return copy;
	}

    /**
     * Ints and their null flags are copied as plain values, so the copy keeps both the presence
     * state and any value left behind a raised flag. Object and enum fields go through their
     * engines with the shared context, and each result is cast back to the field type.
     */
    protected void deepCopyAttributes(RegDataReplySubPeriod copy, CopyContext context)
	{
        copy._period = (Period)Engine.instance._period.deepCopy(this._period, context);
        copy._normalRate = this._normalRate;
        copy._normalRateNull = this._normalRateNull;
        copy._pendingRate = this._pendingRate;
        copy._pendingRateNull = this._pendingRateNull;
        copy._equipmentRate = this._equipmentRate;
        copy._equipmentRateNull = this._equipmentRateNull;
        copy._aircraftEquipment = (AircraftEquipment)Engine.instance._aircraftEquipment.deepCopy(this._aircraftEquipment, context);
        copy._runwayVisualRange = this._runwayVisualRange;
        copy._runwayVisualRangeNull = this._runwayVisualRangeNull;
        copy._fcmMandatory = (StatusYesNo)Engine.instance._fcmMandatory.deepCopy(this._fcmMandatory, context);
        copy._shift = (StatusYesNo)Engine.instance._shift.deepCopy(this._shift, context);
	}

    /**
     * Diffs this object against o, with results cached per context. A null o gives a null delta
     * part, a different type id gives a type id delta, and otherwise the attribute deltas are
     * wrapped under this type id. The pair is marked visited before any work, so re-entry during
     * the same comparison reads the context instead of recursing.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
        ClassTypeDelta delta = null;
        // Pairs are keyed by object identity, so the same two objects met again in one comparison
        // reuse the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // The left side is this existing object (FALSE) and the right side is the null
            // argument (TRUE).
            if (o == null) {
            	delta = new ClassTypeDelta();
            	final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            	nullDelta.setLeft(Boolean.FALSE);
            	nullDelta.setRight(Boolean.TRUE);
            	delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
            	delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when the type ids match; the attribute list is then converted to an
                // array for the delta.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RegDataReplySubPeriod)o, context);
                // A null list leaves delta null, so nothing is stored for this pair and null is
                // returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
	}

    /**
     * Without a class policy for TYPE_ID, all eight attributes are diffed with their engines'
     * default delta. With a policy, only the attributes it contains are diffed, each with the
     * TypeDeltaAlgorithm it names.
     */
    protected List<AttributeDelta> deltaAttributes(RegDataReplySubPeriod that, DeltaContext context)
	{
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
	        deltas = AttributeEngine.add(deltas,
	        	Engine.instance._period.delta(this._period, that._period, context));
	        // The conditional boxes the int to Integer and yields null when the flag is set. For
	        // example, an unset normalRate against a set value of 7 reaches the engine as null
	        // against 7.
	        deltas = AttributeEngine.add(deltas,
	        	Engine.instance._normalRate.delta(this._normalRateNull ? null : this._normalRate, that._normalRateNull ? null : that._normalRate, context));
	        deltas = AttributeEngine.add(deltas,
	        	Engine.instance._pendingRate.delta(this._pendingRateNull ? null : this._pendingRate, that._pendingRateNull ? null : that._pendingRate, context));
	        deltas = AttributeEngine.add(deltas,
	        	Engine.instance._equipmentRate.delta(this._equipmentRateNull ? null : this._equipmentRate, that._equipmentRateNull ? null : that._equipmentRate, context));
	        deltas = AttributeEngine.add(deltas,
	        	Engine.instance._aircraftEquipment.delta(this._aircraftEquipment, that._aircraftEquipment, context));
	        deltas = AttributeEngine.add(deltas,
	        	Engine.instance._runwayVisualRange.delta(this._runwayVisualRangeNull ? null : this._runwayVisualRange, that._runwayVisualRangeNull ? null : that._runwayVisualRange, context));
	        deltas = AttributeEngine.add(deltas,
	        	Engine.instance._fcmMandatory.delta(this._fcmMandatory, that._fcmMandatory, context));
	        deltas = AttributeEngine.add(deltas,
	        	Engine.instance._shift.delta(this._shift, that._shift, context));
        } else {
            // Attributes the policy does not contain are skipped and add no delta, even when their
            // values differ.
            if (classPolicy.containsAttribute(Attributes.period)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
		        deltas = AttributeEngine.add(deltas,
		        	Engine.instance._period.delta(this._period, that._period, algorithm, context));
            }
            // Same null mapping as in the default branch, but passed with the policy's algorithm.
            if (classPolicy.containsAttribute(Attributes.normalRate)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.normalRate);
		        deltas = AttributeEngine.add(deltas,
		        	Engine.instance._normalRate.delta(this._normalRateNull ? null : this._normalRate, that._normalRateNull ? null : that._normalRate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.pendingRate)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pendingRate);
		        deltas = AttributeEngine.add(deltas,
		        	Engine.instance._pendingRate.delta(this._pendingRateNull ? null : this._pendingRate, that._pendingRateNull ? null : that._pendingRate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.equipmentRate)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.equipmentRate);
		        deltas = AttributeEngine.add(deltas,
		        	Engine.instance._equipmentRate.delta(this._equipmentRateNull ? null : this._equipmentRate, that._equipmentRateNull ? null : that._equipmentRate, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftEquipment)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftEquipment);
		        deltas = AttributeEngine.add(deltas,
		        	Engine.instance._aircraftEquipment.delta(this._aircraftEquipment, that._aircraftEquipment, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.runwayVisualRange)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runwayVisualRange);
		        deltas = AttributeEngine.add(deltas,
		        	Engine.instance._runwayVisualRange.delta(this._runwayVisualRangeNull ? null : this._runwayVisualRange, that._runwayVisualRangeNull ? null : that._runwayVisualRange, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fcmMandatory)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fcmMandatory);
		        deltas = AttributeEngine.add(deltas,
		        	Engine.instance._fcmMandatory.delta(this._fcmMandatory, that._fcmMandatory, algorithm, context));
            }
            // Last attribute of the policy branch. The list may still be null if nothing was
            // added.
            if (classPolicy.containsAttribute(Attributes.shift)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.shift);
		        deltas = AttributeEngine.add(deltas,
		        	Engine.instance._shift.delta(this._shift, that._shift, algorithm, context));
            }
        }
        return deltas;
	}

	/**
	 * Names the eight attributes in the order the engines are built and compared. deltaAttributes
	 * passes these constants to the policy lookups, and Engine.initialise passes each to its
	 * AttributeEngine.
	 */
	public enum Attributes implements Versioned
	{
		period,
		normalRate,
		pendingRate,
		equipmentRate,
		aircraftEquipment,
		runwayVisualRange,
		fcmMandatory,
		shift;

        /**
         * Determines if this role was supported by the given NM version.
         *
         * @param	version		The NM version to consider.
         * @return  <code>true</code> if the role was supported.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute reports support for any version.
            return true;
        }
	}

    /**
     * Determines if this type was supported by the given NM version.
     *
     * @param	version		The NM version to consider.
     * @return  <code>true</code> if the type was supported.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Any version is accepted, so validateClass adds no unsupported-version error.
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute; every instance method reaches them through the
     * static instance.
     */
    public static class Engine
	extends ClassEngine
	{
		/**
		 * Created when the Engine class is first loaded, with isAbstract and isFinal both false.
		 */
		public static final Engine instance = new Engine(RegDataReplySubPeriod.class, false, false);

		/**
		 * These fields stay null until initialise assigns them.
		 */
		public AttributeEngine<Attributes> _period;
		public AttributeEngine<Attributes> _normalRate;
		public AttributeEngine<Attributes> _pendingRate;
		public AttributeEngine<Attributes> _equipmentRate;
		public AttributeEngine<Attributes> _aircraftEquipment;
		public AttributeEngine<Attributes> _runwayVisualRange;
		public AttributeEngine<Attributes> _fcmMandatory;
		public AttributeEngine<Attributes> _shift;

		/**
		 * Passes the class through a raw Class cast to the ClassEngine constructor.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
	    {
	        super((Class) type, isAbstract, isFinal);
	    }

	    /**
	     * Calls super first, then builds one engine per attribute. Each gets a default type
	     * engine, new empty maps of contextual engines and optionality, and the affectingContexts
	     * set. The period uses ClassTypeEngine over Period, the four ints use TypedefTypeEngine
	     * over their own engines, and the enum fields use EnumTypeEngine.
	     */
	    @Override
        protected void initialise()
	    {
	        super.initialise();
	        // One set is created here and handed to all eight attribute engines.
	        final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
	        TypeEngine defaultEngine;
	        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
	        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
	    	// Each attribute gets fresh maps, so contextual entries added for one attribute never
	    	// appear in another.
	    	defaultEngine = new ClassTypeEngine(Period.Engine.instance);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_period = new AttributeEngine<Attributes>(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	defaultEngine = new TypedefTypeEngine(NormalRateEngine.instance);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_normalRate = new AttributeEngine<Attributes>(Attributes.normalRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	defaultEngine = new TypedefTypeEngine(PendingRateEngine.instance);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_pendingRate = new AttributeEngine<Attributes>(Attributes.pendingRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	defaultEngine = new TypedefTypeEngine(EquipmentRateEngine.instance);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_equipmentRate = new AttributeEngine<Attributes>(Attributes.equipmentRate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	defaultEngine = new EnumTypeEngine(AircraftEquipment.Engine.instance);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_aircraftEquipment = new AttributeEngine<Attributes>(Attributes.aircraftEquipment, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	defaultEngine = new TypedefTypeEngine(RunwayVisualRangeEngine.instance);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_runwayVisualRange = new AttributeEngine<Attributes>(Attributes.runwayVisualRange, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	// fcmMandatory and shift each get their own EnumTypeEngine over
	    	// StatusYesNo.Engine.instance.
	    	defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_fcmMandatory = new AttributeEngine<Attributes>(Attributes.fcmMandatory, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    	defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
	    	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	    	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_shift = new AttributeEngine<Attributes>(Attributes.shift, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    }

	    /**
	     * Returns a new empty instance whose optional ints are all unset and whose object fields
	     * are null.
	     */
	    @Override
	    public RegDataReplySubPeriod create()
	    {
		    return new RegDataReplySubPeriod();
	    }
	}
}
