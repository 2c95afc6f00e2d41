/*
 * Holds one restriction profile element as a mutable record of nine attributes and implements the
 * exchange-model contract over them: equality, validation, deep copy and delta. Each of these
 * operations hands every attribute to its matching AttributeEngine on the nested Engine singleton.
 * That engine's initialise method binds each attribute to a class, enum or typedef type engine.
 * The two int attributes carry a separate null flag, so they begin undefined and become defined
 * only through their setters; they reach the engines either with that flag or boxed to null.
 * Validation and delta mark objects as visited in their context, so an object reached again within
 * one call takes the cached branch instead of being processed again.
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
import selveria.cfmu.cua.domain.DateAndHms;
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RestrictionProfileElement implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId, compared against the other object's type id in delta to detect a type
   * mismatch, and used in deltaAttributes as the key for looking up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_atfcm_RestrictionProfileElement";

	@Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Returns the instance itself, so an element's delta identity is its object identity and not any
   * of its attribute values.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass)
  {
          return typeId();
  }

  /**
   * May be null; it is compared, validated, copied and diffed through the DateAndHms class type
   * engine.
   */
  private DateAndHms _timeOver;

  /**
   * Holds a real value only while _coveredDistanceNull is false. After setCoveredDistanceNull the
   * old number stays here, but the getter and delta no longer expose it.
   */
  private int _coveredDistance;

  /**
   * Starts true, so a new element reports coveredDistance as undefined until setCoveredDistance
   * runs.
   */
  private boolean _coveredDistanceNull = true;

  private FlightPlanProcessing _flightPlanProcessing;

  private String _restrictionid;

  private Event _event;

  private Latitude _latitude;

  private Longitude _longitude;

  private int _Fl;

  private boolean _FlNull = true;

  private FlightModelComparison _flightModelComparison;

  public RestrictionProfileElement() {}

  public void setTimeOver(final DateAndHms _timeOver)
  {
    this._timeOver = _timeOver;
  }

	public DateAndHms getTimeOver()
  {
    return _timeOver;
  }

  /**
   * Also clears the null flag, so setCoveredDistance(0) makes 0 a defined value, distinct from an
   * attribute that was never set.
   */
  public void setCoveredDistance(final int _coveredDistance)
  {
    this._coveredDistance = _coveredDistance;
    this._coveredDistanceNull = false;
  }

	/**
	 * Throws UndefinedPrimitiveFieldException instead of returning 0 when the value was never set
	 * or was reset with setCoveredDistanceNull. Callers check isCoveredDistanceNull first.
	 */
	public int getCoveredDistance()
  {
    if(_coveredDistanceNull) {
      throw new UndefinedPrimitiveFieldException("coveredDistance");
    }
    return _coveredDistance;
  }

	/**
	 * Only raises the flag and leaves the stored int untouched; deepCopy copies that stale int
	 * together with the flag.
	 */
	public void setCoveredDistanceNull()
	{
		_coveredDistanceNull = true;
	}

	public boolean isCoveredDistanceNull()
	{
		return _coveredDistanceNull;
	}


  public void setFlightPlanProcessing(final FlightPlanProcessing _flightPlanProcessing)
  {
    this._flightPlanProcessing = _flightPlanProcessing;
  }

	public FlightPlanProcessing getFlightPlanProcessing()
  {
    return _flightPlanProcessing;
  }

  public void setRestrictionid(final String _restrictionid)
  {
    this._restrictionid = _restrictionid;
  }

	public String getRestrictionid()
  {
    return _restrictionid;
  }

  public void setEvent(final Event _event)
  {
    this._event = _event;
  }

	public Event getEvent()
  {
    return _event;
  }

  public void setLatitude(final Latitude _latitude)
  {
    this._latitude = _latitude;
  }

	public Latitude getLatitude()
  {
    return _latitude;
  }

  public void setLongitude(final Longitude _longitude)
  {
    this._longitude = _longitude;
  }

	public Longitude getLongitude()
  {
    return _longitude;
  }

  /**
   * Clears _FlNull as well, so any int passed here, 0 included, becomes the defined value of Fl.
   */
  public void setFl(final int _Fl)
  {
    this._Fl = _Fl;
    this._FlNull = false;
  }

	/**
	 * Throws UndefinedPrimitiveFieldException while _FlNull is true, which covers a new element
	 * and one reset through setFlNull.
	 */
	public int getFl()
  {
    if(_FlNull) {
      throw new UndefinedPrimitiveFieldException("Fl");
    }
    return _Fl;
  }

	/**
	 * Marks Fl as undefined without clearing _Fl. The getter then throws and delta treats the
	 * value as null.
	 */
	public void setFlNull()
	{
		_FlNull = true;
	}

	public boolean isFlNull()
	{
		return _FlNull;
	}


  public void setFlightModelComparison(final FlightModelComparison _flightModelComparison)
  {
    this._flightModelComparison = _flightModelComparison;
  }

	public FlightModelComparison getFlightModelComparison()
  {
    return _flightModelComparison;
  }

  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Accepts any ComplexModelObject and runs deepEquals with a fresh IEM EqualsContext. Any other
   * argument, null included, gives false because instanceof fails.
   */
  @Override
  public final boolean equals(final Object o)
  {
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * The version used by the validate overloads that are not given one.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * Builds a ValidateContext for the IEM model with ValidationContext.DEFAULT and the given role,
   * through the two-argument overload, then validates against CURRENT_VERSION.
   */
  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  /**
   * Each top-level call gets a new IEM DeltaContext, so the visited cache starts empty for every
   * comparison made through this method.
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Delegates to deepCopy with a new IEM CopyContext.
   */
  @Override
  public RestrictionProfileElement copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

	/**
	 * The same reference is equal at once. Otherwise the other object must be a
	 * RestrictionProfileElement, and the attributes are compared in declaration order; the &&
	 * chain stops at the first mismatch. The int attributes pass both value and null flag, so the
	 * engine can tell an undefined Fl from a defined one. An object of another type is never
	 * equal.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		boolean equals = this == o;
		if(!equals && o instanceof RestrictionProfileElement) {
			final RestrictionProfileElement that = (RestrictionProfileElement)o;
			equals = 
				Engine.instance._timeOver.deepEquals(this._timeOver, that._timeOver, context) &&
				Engine.instance._coveredDistance.deepEquals(this._coveredDistance, this._coveredDistanceNull, that._coveredDistance, that._coveredDistanceNull, context) &&
				Engine.instance._flightPlanProcessing.deepEquals(this._flightPlanProcessing, that._flightPlanProcessing, context) &&
				Engine.instance._restrictionid.deepEquals(this._restrictionid, that._restrictionid, context) &&
				Engine.instance._event.deepEquals(this._event, that._event, context) &&
				Engine.instance._latitude.deepEquals(this._latitude, that._latitude, context) &&
				Engine.instance._longitude.deepEquals(this._longitude, that._longitude, context) &&
				Engine.instance._Fl.deepEquals(this._Fl, this._FlNull, that._Fl, that._FlNull, context) &&
				Engine.instance._flightModelComparison.deepEquals(this._flightModelComparison, that._flightModelComparison, context);
		}
		return equals;
	}

	/**
	 * Marks this element as visited before calling validateClass. A reference path that leads back
	 * here during the same validation then takes the cached branch instead of recursing again, and
	 * later visits reuse the stored error.
	 */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		if(context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * An unsupported-version error is built only when isSupportedBy returns false, which this
	 * class's implementation never does. ClassTypeEngine.add then combines that class-level error
	 * with the attribute errors; no element or validation-error maps are passed.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		if(!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Attribute validation runs whether or not the version is supported, so both kinds of
		// error can reach ClassTypeEngine.add together.
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Starts from null and replaces errors with each AttributeEngine.add result, so the returned
	 * list is whatever that chain builds from the nine attribute checks, in declaration order.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._timeOver.validate(_timeOver, context, version));
		// Passes the raw int with its null flag, so the engine can decide how an undefined
		// coveredDistance is judged.
		errors = AttributeEngine.add(errors, Engine.instance._coveredDistance.validate(_coveredDistance, _coveredDistanceNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._flightPlanProcessing.validate(_flightPlanProcessing, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._restrictionid.validate(_restrictionid, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._event.validate(_event, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(_latitude, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(_longitude, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._Fl.validate(_Fl, _FlNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._flightModelComparison.validate(_flightModelComparison, context, version));
		return errors;
	}

	/**
	 * Builds a fresh element and fills it through deepCopyAttributes, which a subclass can extend
	 * because it is protected.
	 */
	@Override
	public RestrictionProfileElement deepCopy(final CopyContext context)
	{
		final RestrictionProfileElement copy = new RestrictionProfileElement();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final RestrictionProfileElement copy, final CopyContext context)
	{
		// Object attributes are copied by their engines with the same CopyContext passed through
		// the whole copy.
		copy._timeOver = (DateAndHms)Engine.instance._timeOver.deepCopy(this._timeOver, context);
		// The int attributes and their flags are copied directly. An undefined attribute stays
		// undefined in the copy, and its hidden stale value is carried along.
		copy._coveredDistance = this._coveredDistance;
		copy._coveredDistanceNull = this._coveredDistanceNull;
		copy._flightPlanProcessing = (FlightPlanProcessing)Engine.instance._flightPlanProcessing.deepCopy(this._flightPlanProcessing, context);
		copy._restrictionid = (String)Engine.instance._restrictionid.deepCopy(this._restrictionid, context);
		copy._event = (Event)Engine.instance._event.deepCopy(this._event, context);
		copy._latitude = (Latitude)Engine.instance._latitude.deepCopy(this._latitude, context);
		copy._longitude = (Longitude)Engine.instance._longitude.deepCopy(this._longitude, context);
		copy._Fl = this._Fl;
		copy._FlNull = this._FlNull;
		copy._flightModelComparison = (FlightModelComparison)Engine.instance._flightModelComparison.deepCopy(this._flightModelComparison, context);
	}

	/**
	 * The IdentityPair of this and o is the key in the visited cache. A null o gives a null delta
	 * (left FALSE, right TRUE), and a different type id gives a type-id delta. Matching types give
	 * attribute deltas, or null when nothing differs.
	 */
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
	{
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// Comparing against null reports only that the right side is absent; no attribute
			// deltas are built.
			if(o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// The type ids matched, so o is cast to this class and compared attribute by
				// attribute.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionProfileElement)o, context);
				// A null list means no attribute reported a difference, so delta stays null and
				// the method returns null.
				if(attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as visited details. An equal pair is still marked
			// visited but has no details recorded.
			if(delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Without a policy for TYPE_ID, every attribute is diffed with its engine's default algorithm.
	 * With a policy, only the attributes it contains are diffed, each with the algorithm the
	 * policy names. An undefined int is boxed to null; for example, an undefined Fl on this side
	 * and 350 on the other become delta(null, 350).
	 */
	protected List<AttributeDelta> deltaAttributes(final RestrictionProfileElement that, final DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if(classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(this._timeOver, that._timeOver, context));
			// The ternaries turn the null flags into null values, so the engine compares a missing
			// coveredDistance as absent rather than as its stale int.
			deltas = AttributeEngine.add(deltas, Engine.instance._coveredDistance.delta(this._coveredDistanceNull ? null : this._coveredDistance, that._coveredDistanceNull ? null : that._coveredDistance, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._flightPlanProcessing.delta(this._flightPlanProcessing, that._flightPlanProcessing, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._restrictionid.delta(this._restrictionid, that._restrictionid, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._event.delta(this._event, that._event, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitude, that._latitude, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitude, that._longitude, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._Fl.delta(this._FlNull ? null : this._Fl, that._FlNull ? null : that._Fl, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._flightModelComparison.delta(this._flightModelComparison, that._flightModelComparison, context));
		}
		else {
			// Each attribute is diffed only when the policy lists it. A policy without timeOver
			// therefore hides timeOver differences entirely.
			if(classPolicy.containsAttribute(Attributes.timeOver)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeOver);
				deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(this._timeOver, that._timeOver, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.coveredDistance)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coveredDistance);
				deltas = AttributeEngine.add(deltas, Engine.instance._coveredDistance.delta(this._coveredDistanceNull ? null : this._coveredDistance, that._coveredDistanceNull ? null : that._coveredDistance, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.flightPlanProcessing)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightPlanProcessing);
				deltas = AttributeEngine.add(deltas, Engine.instance._flightPlanProcessing.delta(this._flightPlanProcessing, that._flightPlanProcessing, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.restrictionid)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionid);
				deltas = AttributeEngine.add(deltas, Engine.instance._restrictionid.delta(this._restrictionid, that._restrictionid, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.event)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.event);
				deltas = AttributeEngine.add(deltas, Engine.instance._event.delta(this._event, that._event, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.latitude)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
				deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitude, that._latitude, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.longitude)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
				deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitude, that._longitude, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.Fl)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.Fl);
				deltas = AttributeEngine.add(deltas, Engine.instance._Fl.delta(this._FlNull ? null : this._Fl, that._FlNull ? null : that._Fl, algorithm, context));
			}
			if(classPolicy.containsAttribute(Attributes.flightModelComparison)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightModelComparison);
				deltas = AttributeEngine.add(deltas, Engine.instance._flightModelComparison.delta(this._flightModelComparison, that._flightModelComparison, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * One constant per attribute, used as the key for its AttributeEngine and in ClassDeltaPolicy
	 * lookups. isSupportedBy returns true for every version, so no attribute depends on the
	 * version.
	 */
	public enum Attributes implements Versioned
	{ timeOver, coveredDistance,
			flightPlanProcessing, restrictionid, event, latitude, longitude,
			Fl,
			flightModelComparison;

		@Override
		public boolean isSupportedBy(final NMVersion version)
		{
			return true;
		}
	}

	/**
	 * The class-level version check read by validateClass; here it accepts every version.
	 */
	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	/**
	 * Holds one AttributeEngine per attribute. Every instance method reaches them through the
	 * static instance.
	 */
	public static class Engine extends ClassEngine
	{


		/**
		 * Built as neither abstract nor final. Its attribute engine fields stay null until
		 * initialise has run.
		 */
		public static final Engine instance = new Engine(RestrictionProfileElement.class, false, false);

		public AttributeEngine<Attributes> _timeOver;
		public AttributeEngine<Attributes> _coveredDistance;
		public AttributeEngine<Attributes> _flightPlanProcessing;
		public AttributeEngine<Attributes> _restrictionid;
		public AttributeEngine<Attributes> _event;
		public AttributeEngine<Attributes> _latitude;
		public AttributeEngine<Attributes> _longitude;
		public AttributeEngine<Attributes> _Fl;
		public AttributeEngine<Attributes> _flightModelComparison;

		/**
		 * Hands the type and its abstract and final flags to ClassEngine, casting the class to a
		 * raw Class.
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super((Class)type, isAbstract, isFinal);
		}

		/**
		 * After the superclass setup, each attribute engine is built in its own block. Each gets
		 * an empty map of context-specific engines, an empty map of contextual presence, and false
		 * as its boolean argument. Class-valued attributes use ClassTypeEngine and enums use
		 * EnumTypeEngine; the int attributes and restrictionid use TypedefTypeEngine.
		 */
		@Override
		protected void initialise()
        {
            super.initialise();
            // one set of affecting contexts is shared by all attributes
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
				final TypeEngine defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_timeOver = new AttributeEngine<Attributes>(Attributes.timeOver, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
				// coveredDistance is handled as a typedef through LengthNMEngine, not as a bare
				// int.
				final TypeEngine defaultEngine = new TypedefTypeEngine(LengthNMEngine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_coveredDistance = new AttributeEngine<Attributes>(Attributes.coveredDistance, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
				final TypeEngine defaultEngine = new EnumTypeEngine(FlightPlanProcessing.Engine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_flightPlanProcessing = new AttributeEngine<Attributes>(Attributes.flightPlanProcessing, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
				// restrictionid, a String, is checked through RestrictionidEngine as a typedef.
				final TypeEngine defaultEngine = new TypedefTypeEngine(RestrictionidEngine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_restrictionid = new AttributeEngine<Attributes>(Attributes.restrictionid, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
				final TypeEngine defaultEngine = new EnumTypeEngine(Event.Engine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_event = new AttributeEngine<Attributes>(Attributes.event, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
				final TypeEngine defaultEngine = new ClassTypeEngine(Latitude.Engine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_latitude = new AttributeEngine<Attributes>(Attributes.latitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
				final TypeEngine defaultEngine = new ClassTypeEngine(Longitude.Engine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_longitude = new AttributeEngine<Attributes>(Attributes.longitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
				// Fl is handled as a typedef through FlightLevelEngine.
				final TypeEngine defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_Fl = new AttributeEngine<Attributes>(Attributes.Fl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
				final TypeEngine defaultEngine = new ClassTypeEngine(FlightModelComparison.Engine.instance);
				final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_flightModelComparison = new AttributeEngine<Attributes>(Attributes.flightModelComparison, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

		/**
		 * Factory for an empty element: object attributes are null and both int attributes start
		 * undefined.
		 */
		@Override
		public RestrictionProfileElement create()
		{
			return new RestrictionProfileElement();
		}
	}
}
