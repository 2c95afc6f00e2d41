/*
 * Holds one reply record that extends Reply: a day of traffic, an aerodrome identifier, a list of
 * IATA identifiers, a modification status, a baseline identifier and three arrays of AdDataReply.
 * Equality, validation, copying and delta computation each walk the same eight fields in the same
 * fixed order. Each field is handled by its own AttributeEngine on the shared static
 * Engine.instance. Validation and delta calls record each visited object or pair in the caller's
 * context, so shared or cyclic references are handled once and then answered from that record.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrModAdData extends Reply
{
  private static final long serialVersionUID = 1L;

  /**
   * Type key returned by typeId() and used in deltaAttributes to look up a ClassDeltaPolicy, so
   * changing it changes which policy applies.
   */
  public static final String TYPE_ID = "_atfcm_DbrModAdData";

	private Date _dayOfTraffic;
  private String _adId;
  private String[] _iataAdId;
  private ModStatus _modStatus;
  private BaselineId _baselineId;
  private AdDataReply[] _envReplies;
  private AdDataReply[] _tacticalReplies;
  private AdDataReply[] _mergedReplies;

	public String typeId()
	{
		return TYPE_ID;
	}

  /**
   * Uses the object itself as its delta identity, so two distinct instances never share an
   * identity even when their fields match.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Answers TYPE_ID when the invoker is this class or its direct superclass; for any other invoker
   * the superclass decides. For example, a call from Reply gets "_atfcm_DbrModAdData", while a
   * call from an unrelated class gets whatever Reply.typeId returns for it.
   */
  public String typeId(Class<?> invokerClass)
  {
    if ((invokerClass == DbrModAdData.class)
      || (invokerClass == DbrModAdData.class.getSuperclass()))
      return TYPE_ID;

    return super.typeId(invokerClass);
  }

  public void setDayOfTraffic(Date v)
  {
    _dayOfTraffic = v;
  }

  public Date getDayOfTraffic()
  {
    return _dayOfTraffic;
  }

  public void setAdId(String v)
  {
    _adId = v;
  }

  public String getAdId()
  {
    return _adId;
  }

  /**
   * Stores the caller's array reference as given, so later changes the caller makes to that array
   * show through this object; the same holds for the three AdDataReply array setters below.
   */
  public void setIataAdId(String[] v)
  {
    _iataAdId = v;
  }

  public String[] getIataAdId()
  {
    return _iataAdId;
  }

  public void setModStatus(ModStatus v)
  {
    _modStatus = v;
  }

  public ModStatus getModStatus()
  {
    return _modStatus;
  }

  public void setBaselineId(BaselineId v)
  {
    _baselineId = v;
  }

  public BaselineId getBaselineId()
  {
    return _baselineId;
  }

  public void setEnvReplies(AdDataReply[] v)
  {
    _envReplies = v;
  }

  public AdDataReply[] getEnvReplies()
  {
    return _envReplies;
  }

  public void setTacticalReplies(AdDataReply[] v)
  {
    _tacticalReplies = v;
  }

  public AdDataReply[] getTacticalReplies()
  {
    return _tacticalReplies;
  }

  public void setMergedReplies(AdDataReply[] v)
  {
    _mergedReplies = v;
  }

  public AdDataReply[] getMergedReplies()
  {
    return _mergedReplies;
  }

	/**
	 * Returns the superclass hash unchanged, so none of the eight fields declared here feed into
	 * it.
	 */
	public int hashCode()
	{
		int code = super.hashCode();

    return code;
	}

	/**
	 * Starts a fresh CopyContext for the IEM exchange model type, so each call copies
	 * independently of any earlier copy.
	 */
	public DbrModAdData copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * An identical reference is equal at once. Otherwise the superclass must first agree and the
	 * argument must be a DbrModAdData; if either check fails, the result stays false.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);

		if (!equals)
		{
			if (super.deepEquals(o, context))
			{
				if (o instanceof DbrModAdData)
				{
					DbrModAdData that = (DbrModAdData) o;

					// The && chain stops at the first field that differs, in declaration order, so
					// later fields are never compared once one mismatch is found.
					equals = (Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context) &&
						Engine.instance._adId.deepEquals(this._adId, that._adId, context) &&
            Engine.instance._iataAdId.deepEquals(this._iataAdId, that._iataAdId, context) &&
						Engine.instance._modStatus.deepEquals(this._modStatus, that._modStatus, context) &&
						Engine.instance._baselineId.deepEquals(this._baselineId, that._baselineId, context) &&
						Engine.instance._envReplies.deepEquals(this._envReplies, that._envReplies, context) &&
						Engine.instance._tacticalReplies.deepEquals(this._tacticalReplies, that._tacticalReplies, context) &&
						Engine.instance._mergedReplies.deepEquals(this._mergedReplies, that._mergedReplies, context));
				}
			}
		}

		return equals;
	}

	/**
	 * Results are memoised per context. Marking this object visited before validating means a
	 * reference cycle that reaches it again returns the recorded details instead of recursing
	 * without end.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);

			error = validateClass(context, version);

			// Stores the result, null included, so a later visit in the same context returns it
			// without validating again.
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Merges the superclass errors with this class's attribute errors under this type id. This
	 * class passes null for both element-level errors and keyed validation errors.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;

		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	// Attributes
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._adId.validate(_adId, context, version));

   	errors = AttributeEngine.add(errors, Engine.instance._iataAdId.validate(_iataAdId, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._modStatus.validate(_modStatus, context, version));

		errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(_baselineId, context, version));

		errors = AttributeEngine.add(errors, Engine.instance._envReplies.validate(_envReplies, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._tacticalReplies.validate(_tacticalReplies, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._mergedReplies.validate(_mergedReplies, context, version));
		return errors;
	}

	/**
	 * Builds an empty instance, then fills it through deepCopyAttributes so inherited and local
	 * fields share the same context.
	 */
	public DbrModAdData deepCopy(CopyContext context)
	{
		DbrModAdData copy = new DbrModAdData();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(DbrModAdData copy, CopyContext context)
	{
		// Inherited attributes are copied first; each local field is then copied by its own
		// attribute engine with the same context.
		super.deepCopyAttributes(copy, context);

    // The casts rely on each attribute engine returning a value of the field's own type, matching
    // the engines that Engine.initialise set up.
    copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
    copy._adId = (String) Engine.instance._adId.deepCopy(this._adId, context);
    copy._iataAdId = (String[]) Engine.instance._iataAdId.deepCopy(this._iataAdId, context);
    copy._modStatus = (ModStatus) Engine.instance._modStatus.deepCopy(this._modStatus, context);
    copy._baselineId = (BaselineId) Engine.instance._baselineId.deepCopy(this._baselineId, context);
    copy._envReplies = (AdDataReply[]) Engine.instance._envReplies.deepCopy(this._envReplies, context);
    copy._tacticalReplies = (AdDataReply[]) Engine.instance._tacticalReplies.deepCopy(this._tacticalReplies, context);
    copy._mergedReplies = (AdDataReply[]) Engine.instance._mergedReplies.deepCopy(this._mergedReplies, context);
  }

	/**
	 * Compares this object, as left, with o, as right, and returns null when there is nothing to
	 * report. A visited identity pair in the context short-circuits to its recorded delta.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// The pair key holds both objects, so comparing this object against two different partners
		// yields two separate entries in the context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marked visited before any work, so a cycle that leads back to the same pair takes
			// the visited branch instead of recursing.
			context.setVisited(identityPair);

			if (o == null)
			{
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        // Left is false because this side exists and right is true because o is null; no attribute
        // deltas are added in this case.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
			else if (!typeId().equals(o.typeId()))
			{
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();

        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
			{
				// The cast follows the matching type-id check above, and a null list from
				// deltaAttributes means no attribute differs, which leaves delta null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrModAdData) o, context);

				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					// Copies the list into an exactly sized array; for example, three changed
					// attributes give a three-element array.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

					attributeDeltaList.toArray(attributeDeltas);

					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as details, so an equal pair leaves the visited mark
			// without recorded details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Starts from the superclass's attribute deltas, then adds this class's own fields. A policy
	 * registered under TYPE_ID narrows which fields are compared and with which algorithm.
	 */
	protected List<AttributeDelta> deltaAttributes(DbrModAdData that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

		// With no policy, all eight fields are compared with each engine's default algorithm.
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(this._adId, that._adId, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._iataAdId.delta(this._iataAdId, that._iataAdId, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._envReplies.delta(this._envReplies, that._envReplies, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._tacticalReplies.delta(this._tacticalReplies, that._tacticalReplies, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._mergedReplies.delta(this._mergedReplies, that._mergedReplies, context));
		}
		else
		{
			// With a policy, a field is compared only if the policy names it, using the algorithm
			// the policy gives for it. For example, a policy holding only adId and modStatus
			// yields at most those two deltas on top of the inherited ones.
			if (classPolicy.containsAttribute(Attributes.dayOfTraffic))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);

				deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
			}

      if (classPolicy.containsAttribute(Attributes.adId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adId);

        deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(this._adId, that._adId, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.iataAdId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iataAdId);

        deltas = AttributeEngine.add(deltas, Engine.instance._iataAdId.delta(this._iataAdId, that._iataAdId, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.modStatus))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modStatus);

        deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, algorithm, context));
      }

			if (classPolicy.containsAttribute(Attributes.baselineId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);

				deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.envReplies))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envReplies);

				deltas = AttributeEngine.add(deltas, Engine.instance._envReplies.delta(this._envReplies, that._envReplies, algorithm, context));
			}

      if (classPolicy.containsAttribute(Attributes.tacticalReplies))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tacticalReplies);

        deltas = AttributeEngine.add(deltas, Engine.instance._tacticalReplies.delta(this._tacticalReplies, that._tacticalReplies, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.mergedReplies))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mergedReplies);

        deltas = AttributeEngine.add(deltas, Engine.instance._mergedReplies.delta(this._mergedReplies, that._mergedReplies, algorithm, context));
      }
		}

		return deltas;
	}

	/**
	 * Lists the attribute keys used by the engines and delta policies; timeStamp and error appear
	 * here although this class declares no fields for them.
	 */
	public static enum Attributes implements Versioned
	{
		timeStamp, error, dayOfTraffic, adId, iataAdId, modStatus, baselineId, envReplies, tacticalReplies, mergedReplies;

		/**
		 * Every constant reports support for every version, since the method ignores its argument.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

  /**
   * Reports this type as supported by every NMVersion, whatever is passed in.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

	/**
	 * Holds one AttributeEngine per local field, built once in initialise. Every instance method
	 * above reaches them through the single static instance.
	 */
	public static class Engine extends Reply.Engine
	{
		/**
		 * Built for a type that is neither abstract nor final.
		 */
		public static final Engine instance = new Engine(DbrModAdData.class, false, false);

		public AttributeEngine<Attributes> _dayOfTraffic;
    public AttributeEngine<Attributes> _adId;
    public AttributeEngine<Attributes> _iataAdId;
    public AttributeEngine<Attributes> _modStatus;
    public AttributeEngine<Attributes> _baselineId;
    public AttributeEngine<Attributes> _envReplies;
    public AttributeEngine<Attributes> _tacticalReplies;
    public AttributeEngine<Attributes> _mergedReplies;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * The superclass is set up first, and each attribute gets its own default type engine and
		 * its own empty contextual maps. The one affectingContexts set is shared by all eight
		 * attribute engines.
		 */
		protected void initialise()
		{
			super.initialise();

			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// Dates are handled as nested classes by Date's own engine, so comparing, copying and
			// validating a date go through Date.Engine.
			defaultEngine = new ClassTypeEngine(Date.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// adId is checked through the typedef engine for ICAO aerodrome identifiers, while
			// iataAdId below uses the IATA one for each array element.
			defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_adId = new AttributeEngine<Attributes>(Attributes.adId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AerodromeIataIdEngine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _iataAdId = new AttributeEngine<Attributes>(Attributes.iataAdId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // modStatus goes through an enum engine, unlike the class and typedef engines used for the
      // other fields.
      defaultEngine = new EnumTypeEngine(ModStatus.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _modStatus = new AttributeEngine<Attributes>(Attributes.modStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new ClassTypeEngine(BaselineId.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The three reply arrays are built identically, each element handled by AdDataReply's
			// class engine; each array gets its own engine instance.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AdDataReply.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_envReplies = new AttributeEngine<Attributes>(Attributes.envReplies, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AdDataReply.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _tacticalReplies = new AttributeEngine<Attributes>(Attributes.tacticalReplies, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AdDataReply.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _mergedReplies = new AttributeEngine<Attributes>(Attributes.mergedReplies, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Returns a new instance with every field null, ready for the engine machinery to fill in.
		 */
		public DbrModAdData create()
		{
			return new DbrModAdData();
		}
	}
}
