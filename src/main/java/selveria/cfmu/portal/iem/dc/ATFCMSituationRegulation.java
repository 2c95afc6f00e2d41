/*
 * Holds one record made of an id and a tvId string, three long values (wef, unt, delay), a reason
 * string, an int count of impacted flights and a float average delay per flight. It compares,
 * validates, copies and diffs that record against other model objects. Every per-attribute
 * operation goes through the shared Engine.instance, whose AttributeEngine fields are built in
 * Engine.initialise and keyed by the Attributes enum. Each primitive attribute pairs its value
 * with a null flag that starts true, so numeric getters throw until a setter is called. Validation
 * and delta store each visited object or object pair in their context, so repeated calls with the
 * same context return the stored result.
 */
package selveria.cfmu.portal.iem.dc;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FloatTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements ModelClass for the IEM exchange model. The no-context entry points (equals, validate,
 * delta, copy) each build a new IEM context and delegate to the context-taking variants further
 * down.
 */
@SuppressWarnings("nls") public class ATFCMSituationRegulation implements ModelClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by both typeId methods. delta compares it with the other object's typeId to decide
	 * whether attributes can be diffed, and deltaAttributes uses it to look up a class delta
	 * policy.
	 */
	public static final String TYPE_ID = "portal_dc_ATFCMSituationRegulation";

	@Override public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The delta identity is the object itself, not an attribute value such as the id.
	 */
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Ignores the invoking class and returns the same constant as typeId().
	 */
	public String typeId(Class<?> invokerClass)
	{
		return ATFCMSituationRegulation.TYPE_ID;
	}

	/**
	 * id, tvId and reason are references, where null already means absent, so unlike the primitive
	 * attributes they carry no separate null flag.
	 */
	private String _id;

	public void setId(String _id)
	{
		this._id = _id;
	}
	public String getId()
	{
		return this._id;
	}
	private String _tvId;

	public void setTvId(String _tvId)
	{
		this._tvId = _tvId;
	}
	public String getTvId()
	{
		return this._tvId;
	}
	/**
	 * A primitive long cannot hold null, so _wefNull records absence. It starts true, so a new
	 * instance reports wef as undefined.
	 */
	private long _wef;
	private boolean _wefNull = true;

	public void setWef(long _wef)
	{
		this._wef = _wef;
		this._wefNull = false;
	}
	/**
	 * Throws instead of returning the default zero while the flag is set, so an unset wef is never
	 * mistaken for 0.
	 */
	public long getWef()
	{
		if (this._wefNull)
		{
			throw new UndefinedPrimitiveFieldException("wef");
		}
		return this._wef;
	}

	/**
	 * Only flips the flag. The old _wef value stays in the field and is still copied by
	 * deepCopyAttributes, but getWef and the delta path treat it as absent.
	 */
	public void setWefNull()
	{
		this._wefNull = true;
	}
	public boolean isWefNull()
	{
		return this._wefNull;
	}

	/**
	 * Follows the same value-plus-flag pattern as wef: setUnt marks the value defined, setUntNull
	 * marks it undefined without clearing it, and getUnt throws while it is undefined.
	 */
	private long _unt;
	private boolean _untNull = true;

	public void setUnt(long _unt)
	{
		this._unt = _unt;
		this._untNull = false;
	}
	public long getUnt()
	{
		if (this._untNull)
		{
			throw new UndefinedPrimitiveFieldException("unt");
		}
		return this._unt;
	}

	public void setUntNull()
	{
		this._untNull = true;
	}
	public boolean isUntNull()
	{
		return this._untNull;
	}

	/**
	 * Uses the same value-plus-flag pattern. getDelay throws UndefinedPrimitiveFieldException
	 * naming "delay" until setDelay is called.
	 */
	private long _delay;
	private boolean _delayNull = true;

	public void setDelay(long _delay)
	{
		this._delay = _delay;
		this._delayNull = false;
	}
	public long getDelay()
	{
		if (this._delayNull)
		{
			throw new UndefinedPrimitiveFieldException("delay");
		}
		return this._delay;
	}

	public void setDelayNull()
	{
		this._delayNull = true;
	}
	public boolean isDelayNull()
	{
		return this._delayNull;
	}

	private String _reason;

	public void setReason(String _reason)
	{
		this._reason = _reason;
	}
	public String getReason()
	{
		return this._reason;
	}
	/**
	 * An int count with its own null flag, so zero impacted flights is distinct from an unset
	 * count.
	 */
	private int _impactedFlights;
	private boolean _impactedFlightsNull = true;

	public void setImpactedFlights(int _impactedFlights)
	{
		this._impactedFlights = _impactedFlights;
		this._impactedFlightsNull = false;
	}
	public int getImpactedFlights()
	{
		if (this._impactedFlightsNull)
		{
			throw new UndefinedPrimitiveFieldException("impactedFlights");
		}
		return this._impactedFlights;
	}

	public void setImpactedFlightsNull()
	{
		this._impactedFlightsNull = true;
	}
	public boolean isImpactedFlightsNull()
	{
		return this._impactedFlightsNull;
	}

	/**
	 * A float with a null flag. deltaAttributes boxes it to a Float only when it is defined, so an
	 * unset average reaches the delta engine as null.
	 */
	private float _averageDelayPerFlight;
	private boolean _averageDelayPerFlightNull = true;

	public void setAverageDelayPerFlight(float _averageDelayPerFlight)
	{
		this._averageDelayPerFlight = _averageDelayPerFlight;
		this._averageDelayPerFlightNull = false;
	}
	public float getAverageDelayPerFlight()
	{
		if (this._averageDelayPerFlightNull)
		{
			throw new UndefinedPrimitiveFieldException("averageDelayPerFlight");
		}
		return this._averageDelayPerFlight;
	}

	public void setAverageDelayPerFlightNull()
	{
		this._averageDelayPerFlightNull = true;
	}
	public boolean isAverageDelayPerFlightNull()
	{
		return this._averageDelayPerFlightNull;
	}


	/**
	 * Returns the constant 0 for every instance. This keeps equal objects on equal hash codes
	 * whatever their fields hold, but it puts all instances in one hash bucket.
	 */
	@Override public int hashCode()
	{
		int code = 0;

		return code;
	}

	/**
	 * Any ComplexModelObject argument goes to deepEquals with a new IEM EqualsContext. A null
	 * argument or any other type gives false. Because this method is final, subclasses cannot
	 * change that routing.
	 */
	@Override public final boolean equals(Object o)
	{
		boolean equals = false;

		if (o instanceof ComplexModelObject)
		{
			return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}

		return equals;
	}

	/**
	 * The version used when validate is called without one, built from the components 24, 0, 0.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	/**
	 * Validates against CURRENT_VERSION through the (role, version) overload.
	 */
	@Override public final ClassTypeValidationError validate(String role)
	{
		return this.validate(role, ATFCMSituationRegulation.CURRENT_VERSION);
	}

	/**
	 * Builds a ValidateContext from the IEM model type, ValidationContext.DEFAULT and the given
	 * role, then runs the visited-aware validate(context, version).
	 */
	@Override public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return this.validate(new ValidateContext(ExchangeModelType.IEM,
		 ValidationContext.DEFAULT, role), version);
	}

	/**
	 * The context is supplied and the version defaults to CURRENT_VERSION. Unlike the two
	 * overloads above, this one is not final.
	 */
	@Override public ClassTypeValidationError validate(ValidateContext context)
	{
		return this.validate(context, ATFCMSituationRegulation.CURRENT_VERSION);
	}

	/**
	 * Diffs against o with a newly built IEM DeltaContext. The possible results are described at
	 * delta(ModelObject, DeltaContext).
	 */
	@Override public final ClassTypeDelta delta(ModelObject o)
	{
		return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Returns a new instance through deepCopy with a new IEM CopyContext.
	 */
	@Override public ATFCMSituationRegulation copy()
	{
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * The same reference is equal at once. Otherwise o must be an ATFCMSituationRegulation and all
	 * eight attributes must match through their attribute engines. The && chain stops at the first
	 * mismatch, checking in declaration order from id to averageDelayPerFlight. For each primitive
	 * field, both sides' value and null flag are passed, so the engine decides how an unset field
	 * compares.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);

		if (equals == false && o instanceof ATFCMSituationRegulation)
		{
			ATFCMSituationRegulation that = (ATFCMSituationRegulation) o;
			equals =
			 Engine.instance._id.deepEquals(this._id, that._id, context) && 
			 Engine.instance._tvId.deepEquals(this._tvId, that._tvId, context) && 
			 Engine.instance._wef.deepEquals(this._wef, this._wefNull, that._wef, that._wefNull, context) && 
			 Engine.instance._unt.deepEquals(this._unt, this._untNull, that._unt, that._untNull, context) && 
			 Engine.instance._delay.deepEquals(this._delay, this._delayNull, that._delay, that._delayNull, context) && 
			 Engine.instance._reason.deepEquals(this._reason, that._reason, context) && 
			 Engine.instance._impactedFlights.deepEquals(this._impactedFlights, this._impactedFlightsNull, that._impactedFlights, that._impactedFlightsNull, context) && 
			 Engine.instance._averageDelayPerFlight.deepEquals(this._averageDelayPerFlight, this._averageDelayPerFlightNull, that._averageDelayPerFlight, that._averageDelayPerFlightNull, context);
		}

		return equals;
	}

	/**
	 * Results are kept per context. The first call for this object marks it visited, validates it
	 * and stores the result. Later calls with the same context return the stored details without
	 * validating again.
	 */
	@Override public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked before validateClass runs, so a reference cycle that leads back
			// here takes the visited branch instead of recursing without end.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * The version check runs first, so error may already hold an unsupported-version entry when
	 * the attribute errors are merged into it.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// isSupportedBy in this class returns true for every version, so this branch is taken only
		// if a subclass overrides it. The message carries the version formatted with three
		// components.
		if (this.isSupportedBy(version) == false)
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

		// Both the element-error and per-context error arguments are passed as null, since this
		// class supplies neither kind of error.
		String[]  emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

		return error;
	}

	/**
	 * Starts from a null list and folds each attribute engine's validation result into it through
	 * AttributeEngine.add, one call per attribute in declaration order. Primitive attributes pass
	 * their null flag along with the value.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(this._tvId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._wef.validate(this._wef, this._wefNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._unt.validate(this._unt, this._untNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._delay.validate(this._delay, this._delayNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._reason.validate(this._reason, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._impactedFlights.validate(this._impactedFlights, this._impactedFlightsNull, context, version));
		errors =
		 AttributeEngine.add(errors, Engine.instance._averageDelayPerFlight.validate(this._averageDelayPerFlight, this._averageDelayPerFlightNull, context, version));

		return errors;
	}

	/**
	 * Creates an empty instance and then fills it field by field. The CopyContext reaches only the
	 * engines that copy strings.
	 */
	@Override public ATFCMSituationRegulation deepCopy(CopyContext context)
	{
		ATFCMSituationRegulation copy = new ATFCMSituationRegulation();

		this.deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * Strings are copied through their attribute engines' deepCopy and cast back to String.
	 * Primitives and their null flags are assigned directly. The value behind a set null flag is
	 * copied too, so the copy's flags, not its raw fields, decide what is defined.
	 */
	protected void deepCopyAttributes(ATFCMSituationRegulation copy, CopyContext context)
	{
		copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
		copy._tvId = (String) Engine.instance._tvId.deepCopy(this._tvId, context);
		// Each value is copied together with its flag. Copying one without the other would let the
		// copy report a value as defined or undefined differently from the source.
		copy._wef = this._wef;
		copy._wefNull = this._wefNull;
		copy._unt = this._unt;
		copy._untNull = this._untNull;
		copy._delay = this._delay;
		copy._delayNull = this._delayNull;
		copy._reason = (String) Engine.instance._reason.deepCopy(this._reason, context);
		copy._impactedFlights = this._impactedFlights;
		copy._impactedFlightsNull = this._impactedFlightsNull;
		copy._averageDelayPerFlight = this._averageDelayPerFlight;
		copy._averageDelayPerFlightNull = this._averageDelayPerFlightNull;
	}

	/**
	 * Returns null when there is nothing to report, or else one of three kinds of ClassTypeDelta.
	 * A null o yields a null delta, a different typeId yields a typeId delta, and matching types
	 * yield attribute deltas. Results are stored in the context per pair of this and o.
	 */
	@Override public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// This pair of this and o is the key under which the context marks the visit and stores
		// the result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			if (o == null)
			{
				// Left FALSE and right TRUE record, for each side, whether it is null: this side
				// is present and the other side is null.
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (this.typeId().equals(o.typeId()) == false)
			{
				// Objects of different types are not compared attribute by attribute. Only the two
				// type ids are recorded.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast depends on o having the same typeId as this. An object of another class
				// that reports this type id would throw ClassCastException here.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((ATFCMSituationRegulation) o, context);
				// If deltaAttributes returns null, no ClassTypeDelta is built and the method
				// returns null.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();

					delta.setTypeId(this.typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored as visited details. A pair with no reported
			// difference is still marked visited but keeps no details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Looks up an optional ClassDeltaPolicy under TYPE_ID. Without one, all eight attributes are
	 * diffed with each engine's default algorithm. With one, only the attributes it contains are
	 * diffed, each with the TypeDeltaAlgorithm the policy names. Primitive values are boxed, or
	 * passed as null when their flag is set.
	 */
	protected List<AttributeDelta> deltaAttributes(ATFCMSituationRegulation that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(ATFCMSituationRegulation.TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, context));
			// For example, if this has wef 100 and that has wef unset, the engine receives Long
			// 100 on the left and null on the right, not 100 and 0.
			deltas =
			 AttributeEngine.add(deltas, Engine.instance._wef.delta(this._wefNull ? null : Long.valueOf(this._wef), that._wefNull ? null : Long.valueOf(that._wef),
			  context));
			deltas =
			 AttributeEngine.add(deltas, Engine.instance._unt.delta(this._untNull ? null : Long.valueOf(this._unt), that._untNull ? null : Long.valueOf(that._unt),
			  context));
			deltas =
			 AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delayNull ? null : Long.valueOf(this._delay),
			  that._delayNull ? null : Long.valueOf(that._delay), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, context));
			deltas =
			 AttributeEngine.add(deltas, Engine.instance._impactedFlights.delta(this._impactedFlightsNull ? null : Integer.valueOf(this._impactedFlights),
			  that._impactedFlightsNull ? null : Integer.valueOf(that._impactedFlights), context));
			deltas =
			 AttributeEngine.add(deltas, Engine.instance._averageDelayPerFlight.delta(this._averageDelayPerFlightNull ? null : Float.valueOf(this._averageDelayPerFlight),
			  that._averageDelayPerFlightNull ? null : Float.valueOf(that._averageDelayPerFlight), context));
		}
		else
		{
			// For example, a policy that lists only wef and delay skips the id, tvId, reason,
			// count and average checks and diffs just those two long fields with their configured
			// algorithms.
			if (classPolicy.containsAttribute(Attributes.id))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
				deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.tvId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
				deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.wef))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
				deltas =
				 AttributeEngine.add(deltas, Engine.instance._wef.delta(this._wefNull ? null : Long.valueOf(this._wef), that._wefNull ? null : Long.valueOf(that._wef),
				  algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.unt))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unt);
				deltas =
				 AttributeEngine.add(deltas, Engine.instance._unt.delta(this._untNull ? null : Long.valueOf(this._unt), that._untNull ? null : Long.valueOf(that._unt),
				  algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.delay))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delay);
				deltas =
				 AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delayNull ? null : Long.valueOf(this._delay),
				  that._delayNull ? null : Long.valueOf(that._delay), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.reason))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reason);
				deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.impactedFlights))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impactedFlights);
				deltas =
				 AttributeEngine.add(deltas, Engine.instance._impactedFlights.delta(
				  this._impactedFlightsNull ? null : Integer.valueOf(this._impactedFlights), that._impactedFlightsNull ? null : Integer.valueOf(that._impactedFlights),
				  algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.averageDelayPerFlight))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.averageDelayPerFlight);
				deltas =
				 AttributeEngine.add(deltas, Engine.instance._averageDelayPerFlight.delta(this._averageDelayPerFlightNull ? null : Float.valueOf(this._averageDelayPerFlight),
				  that._averageDelayPerFlightNull ? null : Float.valueOf(that._averageDelayPerFlight), algorithm, context));
			}
		}

		return deltas;
	}

	/**
	 * Names the eight attributes. The constants are the keys for ClassDeltaPolicy lookups and
	 * identify each AttributeEngine built in Engine.initialise.
	 */
	public static enum Attributes implements Versioned
	{
		id,  tvId,  wef,  unt,  delay,  reason,  impactedFlights,  averageDelayPerFlight;
		/**
		 * Every attribute reports support for every version.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	/**
	 * Supports every version, so validateClass in this class never adds an unsupported-version
	 * error.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * Holds the per-attribute engines shared by all instances through the static instance field.
	 * The instance methods above read these fields directly, so they depend on initialise having
	 * filled them.
	 */
	public static class Engine extends ClassEngine
	{
		/**
		 * Created once, when Engine is initialised, for ATFCMSituationRegulation and flagged as
		 * neither abstract nor final.
		 */
		public final static Engine instance = new Engine(ATFCMSituationRegulation.class, false, false);

		public AttributeEngine<Attributes> _id;
		public AttributeEngine<Attributes> _tvId;
		public AttributeEngine<Attributes> _wef;
		public AttributeEngine<Attributes> _unt;
		public AttributeEngine<Attributes> _delay;
		public AttributeEngine<Attributes> _reason;
		public AttributeEngine<Attributes> _impactedFlights;
		public AttributeEngine<Attributes> _averageDelayPerFlight;

		/**
		 * The raw Class cast lets the Class<?> argument pass to the superclass constructor.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * super.initialise runs first. Each block that follows builds one attribute engine from a
		 * default TypeEngine, two empty contextual maps and the shared affectingContexts set, and
		 * all eight pass false as the second argument.
		 */
		@Override protected void initialise()
		{
			super.initialise();

			// One set shared by all eight attribute engines; nothing in this method adds to it.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			{
				// The string type engine for id, built with the IEM model type and null or false
				// for its other arguments. tvId and reason below use identical arguments.
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);

				// Both maps are left empty here, so id has no context-specific type engine or
				// presence entry. The blocks below do the same for their attributes.
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);

				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._tvId = new AttributeEngine<Attributes>(Attributes.tvId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// wef, unt and delay each get a LongTypeEngine built with two null and two false
				// arguments.
				TypeEngine defaultEngine =
				 new LongTypeEngine(null, null, false, false);

				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._wef = new AttributeEngine<Attributes>(Attributes.wef, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine =
				 new LongTypeEngine(null, null, false, false);

				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._unt = new AttributeEngine<Attributes>(Attributes.unt, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine =
				 new LongTypeEngine(null, null, false, false);

				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._delay = new AttributeEngine<Attributes>(Attributes.delay, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);

				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._reason = new AttributeEngine<Attributes>(Attributes.reason, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// impactedFlights gets an IntTypeEngine with the same null and false arguments as
				// the long fields.
				TypeEngine defaultEngine =
				 new IntTypeEngine(null, null, false, false);

				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._impactedFlights = new AttributeEngine<Attributes>(Attributes.impactedFlights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				// averageDelayPerFlight gets a FloatTypeEngine with the same null and false
				// arguments.
				TypeEngine defaultEngine =
				 new FloatTypeEngine(null, null, false, false);

				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				this._averageDelayPerFlight = new AttributeEngine<Attributes>(Attributes.averageDelayPerFlight, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		/**
		 * Returns a new instance with all strings null and every primitive flag still true,
		 * meaning all numeric attributes start undefined.
		 */
		@Override public ATFCMSituationRegulation create()
		{
			return new ATFCMSituationRegulation();
		}
	}
}
