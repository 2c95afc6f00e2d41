/*
 * Holds the flight data recorded at one point: indicator, profile data, requested and reported
 * altitudes, rules, speed, stay duration and index, and time over. Equality, validation, copying
 * and delta calculation all loop over these nine attributes, and each attribute's work is handed
 * to its AttributeEngine in the static Engine singleton. The two int attributes carry a separate
 * null flag, so "not set" can be told apart from zero. Validation and delta record each object, or
 * object pair, in the caller's context before recursing, and a repeat visit returns the stored
 * details instead of walking the graph again.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Speed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataAtPoint
	implements
	ModelClass
{
	private static final long serialVersionUID = 1L;
    /**
     * Type identifier returned by typeId(). It is compared against the other object's typeId() to
     * pick the delta branch, and it is the key used to look up a delta policy.
     */
    public static final String TYPE_ID = "_flight_shared_DataAtPoint";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so identity rests on reference and not on
     * field values.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public DataAtPoint()
    {
    }
	public void setIfpsIndicator(IfpsIndicator ifpsIndicator)
	{
	    _ifpsIndicator = ifpsIndicator;
	}
	public IfpsIndicator getIfpsIndicator()
	{
	    return _ifpsIndicator;
	}
	public void setProfileData(ProfilePointData profileData)
	{
	    _profileData = profileData;
	}
	public ProfilePointData getProfileData()
	{
	    return _profileData;
	}
	public void setRequestedFlightLevel(Altitude requestedFlightLevel)
	{
	    _requestedFlightLevel = requestedFlightLevel;
	}
	public Altitude getRequestedFlightLevel()
	{
	    return _requestedFlightLevel;
	}
	public void setRules(RulesType rules)
	{
	    _rules = rules;
	}
	public RulesType getRules()
	{
	    return _rules;
	}
	public void setSpeed(Speed speed)
	{
	    _speed = speed;
	}
	public Speed getSpeed()
	{
	    return _speed;
	}
	/**
	 * Storing a value also clears the null flag, so a later getter call returns this value instead
	 * of throwing.
	 */
	public void setStayDuration(int stayDuration)
	{
	    _stayDuration = stayDuration;
	    _stayDurationNull = false;
	}
	/**
	 * A new instance starts with the null flag set, so this throws
	 * UndefinedPrimitiveFieldException until setStayDuration is called. Callers can check
	 * isStayDurationNull first to avoid the exception.
	 */
	public int getStayDuration()
	{
		if (_stayDurationNull) {
			throw new UndefinedPrimitiveFieldException("stayDuration");
		}
	    return _stayDuration;
	}
	/**
	 * Only the flag changes; the old int stays in the field but is hidden from the getter, delta
	 * and equality. deepCopy still carries it into the copy.
	 */
	public void setStayDurationNull()
	{
	    _stayDurationNull = true;
	}
	public boolean isStayDurationNull()
	{
		return _stayDurationNull;
	}
	/**
	 * Works like setStayDuration: it stores the value and marks the attribute as present.
	 */
	public void setStayIndex(int stayIndex)
	{
	    _stayIndex = stayIndex;
	    _stayIndexNull = false;
	}
	/**
	 * Throws UndefinedPrimitiveFieldException("stayIndex") while the null flag is set, which is
	 * the state of any fresh instance.
	 */
	public int getStayIndex()
	{
		if (_stayIndexNull) {
			throw new UndefinedPrimitiveFieldException("stayIndex");
		}
	    return _stayIndex;
	}
	/**
	 * Marks stayIndex as absent without resetting the stored int.
	 */
	public void setStayIndexNull()
	{
	    _stayIndexNull = true;
	}
	public boolean isStayIndexNull()
	{
		return _stayIndexNull;
	}
	public void setTimeOver(String timeOver)
	{
	    _timeOver = timeOver;
	}
	public String getTimeOver()
	{
	    return _timeOver;
	}
	public void setAltitudePositionReport(Altitude altitudePositionReport)
	{
	    _altitudePositionReport = altitudePositionReport;
	}
	public Altitude getAltitudePositionReport()
	{
	    return _altitudePositionReport;
	}

    /**
     * Returns 0 for every instance, whatever its fields. This keeps it in line with equals,
     * because objects that deepEquals calls equal still share a hash code.
     */
    @Override
    public int hashCode()
    {
        int hash = 0;

		return hash;
    }

    /**
     * Final, so subclasses cannot override it. It compares only against a ComplexModelObject,
     * using an IEM EqualsContext, and the real comparison is done by deepEquals.
     */
    @Override
    public final boolean equals(Object other)
    {
        boolean equals = false;

		if (other instanceof ComplexModelObject)
		{
			equals = deepEquals((ComplexModelObject)other,
				new EqualsContext(ExchangeModelType.IEM));
		}

        return equals;
    }
    /**
     * Version 24.0.0, used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Shortcut that validates against CURRENT_VERSION for the given role.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds an IEM ValidateContext with ValidationContext.DEFAULT and the role, so every validate
     * overload ends in validate(ValidateContext, NMVersion).
     */
    public final ClassTypeValidationError validate(String role,
        NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

	public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Computes the difference from another model object using a fresh IEM DeltaContext, so no
     * visited state or policy is shared with other calls.
     */
    public final ClassTypeDelta delta(ModelObject that)
    {
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy with a new IEM CopyContext; see deepCopy for how each attribute is copied.
     */
    public DataAtPoint copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    private IfpsIndicator _ifpsIndicator;
    private ProfilePointData _profileData;
    private Altitude _requestedFlightLevel;
    private RulesType _rules;
    private Speed _speed;
    /**
     * Meaningful only while _stayDurationNull is false.
     */
    private int _stayDuration;
    /**
     * Starts as true so that a new object reports stayDuration as absent.
     */
    private boolean _stayDurationNull = true;
    private int _stayIndex;
    /**
     * Same default as _stayDurationNull: stayIndex starts as absent.
     */
    private boolean _stayIndexNull = true;
    private String _timeOver;
    private Altitude _altitudePositionReport;

    public boolean deepEquals(ComplexModelObject that,
        EqualsContext context)
    {
        // A reference match returns true without comparing any fields.
        boolean equals = (this == that);

		// An object of another type is never equal, so equals stays false. For a DataAtPoint the
		// comparison stops at the first attribute that differs.
		if (!equals && that instanceof DataAtPoint)
		{
			DataAtPoint mt = (DataAtPoint)that;		equals = Engine.instance._ifpsIndicator.deepEquals(_ifpsIndicator, mt._ifpsIndicator, context) &&
		      		  			 Engine.instance._profileData.deepEquals(_profileData, mt._profileData, context) &&
		      		  			 Engine.instance._requestedFlightLevel.deepEquals(_requestedFlightLevel, mt._requestedFlightLevel, context) &&
		      		  			 Engine.instance._rules.deepEquals(_rules, mt._rules, context) &&
		      		  			 Engine.instance._speed.deepEquals(_speed, mt._speed, context) &&
		              			 Engine.instance._stayDuration.deepEquals(_stayDuration, _stayDurationNull, mt._stayDuration, mt._stayDurationNull, context) &&
		              			 Engine.instance._stayIndex.deepEquals(_stayIndex, _stayIndexNull, mt._stayIndex, mt._stayIndexNull, context) &&
		      		  			 Engine.instance._timeOver.deepEquals(_timeOver, mt._timeOver, context) &&
		      		  			 Engine.instance._altitudePositionReport.deepEquals(_altitudePositionReport, mt._altitudePositionReport, context);
		}
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs. A re-entrant call for the same
     * object during its own validation therefore finds it visited and reads the stored details
     * instead of recursing without end. Results are cached per context, so validating the same
     * instance twice in one context returns the first result.
     */
    public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version)
	{
		ClassTypeValidationError validation = null;

		if (context.wasVisited(this)) {
			validation = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			validation = validateClass(context, version);
			context.setVisitedDetails(this, validation);
		}

		return validation;
	}

	/**
	 * Builds a class-level error only when the version is unsupported, then lets
	 * ClassTypeEngine.add merge in the attribute errors. The result can be null when nothing
	 * fails.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError validation = null;

		// Validation for support of this class by the provided version

        if (!isSupportedBy(version))
        {
        	validation = new ClassTypeValidationError();

        	// The unsupported version is recorded using format(3), the three-part form of the
        	// version.
        	validation.setUnsupportedVersion(version.format(3));
        }

        // Validation for Class attributes


        List<AttributeValidationError> attributeErrors =
			validateAttributes(context, version);

        // No attribute list and no per-context errors are supplied for this class; both are passed
        // as null.
        String[] attributeList = null;
        Map<String, List<ValidationError>> validationContextErrors = null;
        validation = ClassTypeEngine.add(this.typeId(), validation,
        	attributeErrors, attributeList, validationContextErrors);

        return validation;
    }


	/**
	 * Errors start as null, and each attribute result is merged through AttributeEngine.add in
	 * declaration order. The returned list may stay null when no attribute reports a problem.
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version)
    {
		List<AttributeValidationError> errors = null;

	    errors =  AttributeEngine.add(errors, Engine.instance._ifpsIndicator.validate(
			_ifpsIndicator, context, version));
		    errors =  AttributeEngine.add(errors, Engine.instance._profileData.validate(
			_profileData, context, version));
		    errors =  AttributeEngine.add(errors, Engine.instance._requestedFlightLevel.validate(
			_requestedFlightLevel, context, version));
		    errors =  AttributeEngine.add(errors, Engine.instance._rules.validate(
			_rules, context, version));
		    errors =  AttributeEngine.add(errors, Engine.instance._speed.validate(
			_speed, context, version));
		    // The null flag goes in next to the int, so the engine validates absence instead of
		    // the leftover default value.
		    errors =  AttributeEngine.add(errors, Engine.instance._stayDuration.validate(
			_stayDuration, _stayDurationNull, context, version));
		    errors =  AttributeEngine.add(errors, Engine.instance._stayIndex.validate(
			_stayIndex, _stayIndexNull, context, version));
		    errors =  AttributeEngine.add(errors, Engine.instance._timeOver.validate(
			_timeOver, context, version));
		    errors =  AttributeEngine.add(errors, Engine.instance._altitudePositionReport.validate(
			_altitudePositionReport, context, version));
        return errors;
    }



    /**
     * Creates an empty instance and fills it through deepCopyAttributes, which is protected and
     * can be reused with a copy built elsewhere.
     */
    public DataAtPoint deepCopy(CopyContext context)
    {
        DataAtPoint copy = new DataAtPoint();

        deepCopyAttributes(copy, context);

	return copy;
    }

    protected void deepCopyAttributes(DataAtPoint copy,
        CopyContext context)
    {
        // Each object attribute is copied by its engine under the shared CopyContext, and the
        // result is cast back to the field type.
        copy._ifpsIndicator = (IfpsIndicator)Engine.instance._ifpsIndicator.deepCopy(_ifpsIndicator, context);
    	copy._profileData = (ProfilePointData)Engine.instance._profileData.deepCopy(_profileData, context);
    	copy._requestedFlightLevel = (Altitude)Engine.instance._requestedFlightLevel.deepCopy(_requestedFlightLevel, context);
    	copy._rules = (RulesType)Engine.instance._rules.deepCopy(_rules, context);
    	copy._speed = (Speed)Engine.instance._speed.deepCopy(_speed, context);
        // Primitive values and their null flags are copied directly, so the copy keeps both the
        // stored int and its absent or present state.
        copy._stayDuration = _stayDuration;
        copy._stayDurationNull = _stayDurationNull;
    	copy._stayIndex = _stayIndex;
        copy._stayIndexNull = _stayIndexNull;
    	copy._timeOver = (String)Engine.instance._timeOver.deepCopy(_timeOver, context);
    	copy._altitudePositionReport = (Altitude)Engine.instance._altitudePositionReport.deepCopy(_altitudePositionReport, context);
    }

    /**
     * Results are cached by the (this, other) identity pair, so a pair reached again within one
     * context returns the stored delta.
     */
    public ClassTypeDelta delta(ModelObject modelObject,
        DeltaContext context)
    {
        ClassTypeDelta classDelta = null;
        IdentityPair<ModelObject> identityPair =
			new IdentityPair<ModelObject>(this, modelObject);

        if (context.wasVisited(identityPair))
        {
            classDelta =
                (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null target produces a null delta: left FALSE (this exists) and right TRUE (the
            // other is null).
            if (modelObject == null)
            {
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                classDelta.setNullDelta(nullDelta);
            }
            else if (typeId().equals(modelObject.typeId()))
            {
                List<AttributeDelta> attributeDeltas =
                    deltaAttributes((DataAtPoint)modelObject, context);

                if (attributeDeltas != null)
                {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId(typeId());

                    AttributeDelta[] array =
                        new AttributeDelta[attributeDeltas.size()];

                    attributeDeltas.toArray(array);

                    classDelta.setAttributeDeltas(array);
                }
            }
            else
            {
                // With a different typeId, no attributes are compared. Only the two type
                // identifiers are recorded as a StringTypeDelta, this one on the left and the
                // other on the right.
                classDelta = new ClassTypeDelta();
                StringTypeDelta typeDelta = new StringTypeDelta();
                typeDelta.setLeft(this.typeId());
                typeDelta.setRight(modelObject.typeId());
                classDelta.setTypeIdDelta(typeDelta);
            }

            // A null classDelta is not stored, so a later lookup of this pair yields whatever
            // getVisitedDetails returns for a pair with no details.
            if (classDelta != null)
            {
                context.setVisitedDetails(identityPair, classDelta);
            }
        }

        return classDelta;
    }

    /**
     * The policy for TYPE_ID chooses the mode. With no policy, every attribute is compared with
     * its engine's default algorithm. With a policy, only the attributes the policy contains are
     * compared, each with the TypeDeltaAlgorithm the policy assigns to it.
     */
    protected List<AttributeDelta> deltaAttributes(DataAtPoint thatc,
        DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy =
			context.getPolicy(DataAtPoint.TYPE_ID);

		if (classPolicy == null)
		{

	        deltas =  AttributeEngine.add(deltas, Engine.instance._ifpsIndicator.delta(
				_ifpsIndicator, thatc._ifpsIndicator, context));
	        deltas =  AttributeEngine.add(deltas, Engine.instance._profileData.delta(
				_profileData, thatc._profileData, context));
	        deltas =  AttributeEngine.add(deltas, Engine.instance._requestedFlightLevel.delta(
				_requestedFlightLevel, thatc._requestedFlightLevel, context));
	        deltas =  AttributeEngine.add(deltas, Engine.instance._rules.delta(
				_rules, thatc._rules, context));
	        deltas =  AttributeEngine.add(deltas, Engine.instance._speed.delta(
				_speed, thatc._speed, context));
	        // An absent int becomes null through autoboxing. For example, this with stayDuration
	        // absent and the other with 30 compares null against 30, so the engine sees a missing
	        // value and not 0 against 30.
	        deltas =  AttributeEngine.add(deltas, Engine.instance._stayDuration.delta(
				(_stayDurationNull ? null : _stayDuration), (thatc._stayDurationNull ? null : thatc._stayDuration), context));
	        deltas =  AttributeEngine.add(deltas, Engine.instance._stayIndex.delta(
				(_stayIndexNull ? null : _stayIndex), (thatc._stayIndexNull ? null : thatc._stayIndex), context));
	        deltas =  AttributeEngine.add(deltas, Engine.instance._timeOver.delta(
				_timeOver, thatc._timeOver, context));
	        deltas =  AttributeEngine.add(deltas, Engine.instance._altitudePositionReport.delta(
				_altitudePositionReport, thatc._altitudePositionReport, context));
	    }
	    else
	    {

    
	        // Attributes that the policy leaves out are skipped entirely and contribute no delta,
	        // even if their values differ.
	        if (classPolicy.containsAttribute(DataAtPoint.Attributes.ifpsIndicator))
	        {
		        TypeDeltaAlgorithm delta = classPolicy.getTypeDeltaAlgorithm(
					DataAtPoint.Attributes.ifpsIndicator);
				deltas =  AttributeEngine.add(deltas, Engine.instance._ifpsIndicator.delta(
				_ifpsIndicator, thatc._ifpsIndicator, delta, context));
			}
	        if (classPolicy.containsAttribute(DataAtPoint.Attributes.profileData))
	        {
		        TypeDeltaAlgorithm delta = classPolicy.getTypeDeltaAlgorithm(
					DataAtPoint.Attributes.profileData);
				deltas =  AttributeEngine.add(deltas, Engine.instance._profileData.delta(
				_profileData, thatc._profileData, delta, context));
			}
	        if (classPolicy.containsAttribute(DataAtPoint.Attributes.requestedFlightLevel))
	        {
		        TypeDeltaAlgorithm delta = classPolicy.getTypeDeltaAlgorithm(
					DataAtPoint.Attributes.requestedFlightLevel);
				deltas =  AttributeEngine.add(deltas, Engine.instance._requestedFlightLevel.delta(
				_requestedFlightLevel, thatc._requestedFlightLevel, delta, context));
			}
	        if (classPolicy.containsAttribute(DataAtPoint.Attributes.rules))
	        {
		        TypeDeltaAlgorithm delta = classPolicy.getTypeDeltaAlgorithm(
					DataAtPoint.Attributes.rules);
				deltas =  AttributeEngine.add(deltas, Engine.instance._rules.delta(
				_rules, thatc._rules, delta, context));
			}
	        if (classPolicy.containsAttribute(DataAtPoint.Attributes.speed))
	        {
		        TypeDeltaAlgorithm delta = classPolicy.getTypeDeltaAlgorithm(
					DataAtPoint.Attributes.speed);
				deltas =  AttributeEngine.add(deltas, Engine.instance._speed.delta(
				_speed, thatc._speed, delta, context));
			}
	        if (classPolicy.containsAttribute(DataAtPoint.Attributes.stayDuration))
	        {
		        TypeDeltaAlgorithm delta = classPolicy.getTypeDeltaAlgorithm(
					DataAtPoint.Attributes.stayDuration);
				// Uses the same mapping of the null flag to null as the no-policy branch, but with
				// the algorithm chosen by the policy.
				deltas =  AttributeEngine.add(deltas, Engine.instance._stayDuration.delta(
				(_stayDurationNull ? null : _stayDuration), (thatc._stayDurationNull ? null : thatc._stayDuration), delta, context));
			}
	        if (classPolicy.containsAttribute(DataAtPoint.Attributes.stayIndex))
	        {
		        TypeDeltaAlgorithm delta = classPolicy.getTypeDeltaAlgorithm(
					DataAtPoint.Attributes.stayIndex);
				deltas =  AttributeEngine.add(deltas, Engine.instance._stayIndex.delta(
				(_stayIndexNull ? null : _stayIndex), (thatc._stayIndexNull ? null : thatc._stayIndex), delta, context));
			}
	        if (classPolicy.containsAttribute(DataAtPoint.Attributes.timeOver))
	        {
		        TypeDeltaAlgorithm delta = classPolicy.getTypeDeltaAlgorithm(
					DataAtPoint.Attributes.timeOver);
				deltas =  AttributeEngine.add(deltas, Engine.instance._timeOver.delta(
				_timeOver, thatc._timeOver, delta, context));
			}
	        if (classPolicy.containsAttribute(DataAtPoint.Attributes.altitudePositionReport))
	        {
		        TypeDeltaAlgorithm delta = classPolicy.getTypeDeltaAlgorithm(
					DataAtPoint.Attributes.altitudePositionReport);
				deltas =  AttributeEngine.add(deltas, Engine.instance._altitudePositionReport.delta(
				_altitudePositionReport, thatc._altitudePositionReport, delta, context));
			}
	    }
        return deltas;
    }

	/**
	 * Every version is accepted here, so validateClass never records an unsupported version for
	 * this class.
	 */
	public boolean isSupportedBy(NMVersion version)
    {
    	// You can apply additional Class-specific restrictions on supported
    	// versions of this Class.
		return true;
    }

    /**
     * Holds one AttributeEngine per attribute. The DataAtPoint instance methods reach them through
     * the static instance field.
     */
    public static class Engine
        extends ClassEngine
    {
		/**
		 * Registered as neither abstract nor final.
		 */
		public static final Engine instance =
			new Engine(DataAtPoint.class, false, false);
		/**
		 * These fields are assigned in initialise and stay null until it has run.
		 */
		public AttributeEngine<Attributes> _ifpsIndicator;
		public AttributeEngine<Attributes> _profileData;
		public AttributeEngine<Attributes> _requestedFlightLevel;
		public AttributeEngine<Attributes> _rules;
		public AttributeEngine<Attributes> _speed;
		public AttributeEngine<Attributes> _stayDuration;
		public AttributeEngine<Attributes> _stayIndex;
		public AttributeEngine<Attributes> _timeOver;
		public AttributeEngine<Attributes> _altitudePositionReport;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * For each attribute, builds a default TypeEngine that matches the field type: enum,
         * class, int or string. Each attribute gets its own empty maps of contextual engines and
         * optionality, while all nine share the single affectingContexts set.
         */
        protected void initialise()
        {
        	super.initialise();
        	Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
        	affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

	        TypeEngine defaultEngine =
				new EnumTypeEngine(IfpsIndicator.Engine.instance);
	        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
	        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();


	        this._ifpsIndicator =
				new AttributeEngine<Attributes>
	        		(Attributes.ifpsIndicator, true,  defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
	        defaultEngine =
				new ClassTypeEngine(ProfilePointData.Engine.instance);
	        contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
	        contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();


	        this._profileData =
				new AttributeEngine<Attributes>
	        		(Attributes.profileData, true,  defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
	        defaultEngine =
				new ClassTypeEngine(Altitude.Engine.instance);
	        contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
	        contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();


	        this._requestedFlightLevel =
				new AttributeEngine<Attributes>
	        		(Attributes.requestedFlightLevel, true,  defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
	        defaultEngine =
				new EnumTypeEngine(RulesType.Engine.instance);
	        contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
	        contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();


	        this._rules =
				new AttributeEngine<Attributes>
	        		(Attributes.rules, true,  defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
	        defaultEngine =
				new ClassTypeEngine(Speed.Engine.instance);
	        contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
	        contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();


	        this._speed =
				new AttributeEngine<Attributes>
	        		(Attributes.speed, true,  defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
	        // stayDuration and stayIndex each get a separate IntTypeEngine with identical
	        // arguments.
	        defaultEngine =
				new IntTypeEngine(null, null, false, false);
	        contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
	        contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();


	        this._stayDuration =
				new AttributeEngine<Attributes>
	        		(Attributes.stayDuration, true,  defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
	        defaultEngine =
				new IntTypeEngine(null, null, false, false);
	        contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
	        contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();


	        this._stayIndex =
				new AttributeEngine<Attributes>
	        		(Attributes.stayIndex, true,  defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
	        defaultEngine =
				new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
	        contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
	        contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();


	        this._timeOver =
				new AttributeEngine<Attributes>
	        		(Attributes.timeOver, true,  defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
	        // altitudePositionReport gets its own ClassTypeEngine over Altitude, separate from the
	        // one used for requestedFlightLevel.
	        defaultEngine =
				new ClassTypeEngine(Altitude.Engine.instance);
	        contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
	        contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();


	        this._altitudePositionReport =
				new AttributeEngine<Attributes>
	        		(Attributes.altitudePositionReport, true,  defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
        }

        /**
         * Factory that returns a new, empty DataAtPoint with both int attributes marked absent.
         */
        public DataAtPoint create()
        {
            return new DataAtPoint();
        }
    }

	/**
	 * The names match the data fields one for one. They serve as keys for policy lookups in
	 * deltaAttributes and as the identity given to each AttributeEngine.
	 */
	public enum Attributes
		implements
		Versioned
	{
		ifpsIndicator,
		profileData,
		requestedFlightLevel,
		rules,
		speed,
		stayDuration,
		stayIndex,
		timeOver,
		altitudePositionReport;

        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
        	// You can apply additional restrictions on supported versions
			// of Class Attributes.
            return true;
        }

	}
}
