/*
 * Holds a traffic volume id string, an optional int duration tracked by a separate null flag, and
 * an array of Otmv objects, together with deep equality, validation, deep copy and delta
 * operations over them. Each operation hands per-attribute work to the three attribute engines
 * that the nested Engine singleton builds in initialise, in the fixed order tvid, duration,
 * tacticalOTMVs. Validation and delta record visited objects in their context, so a shared or
 * cyclic object graph is handled once per context. Overloads without a context build IEM contexts,
 * and validation then defaults to version 24.0.0.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TvWithDurationAndTacticalOTVMVs
	implements ModelClass
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_TvWithDurationAndTacticalOTVMVs";

	public String typeId()
	{
		return TYPE_ID;
	}
   /**
    * Uses the object itself as its delta identity.
    */
   public Object deltaId() { return this; }

	/**
	 * Ignores the invoker class and returns the same id as typeId().
	 */
	public String typeId(Class<?> invokerClass)
	{
		return TYPE_ID;
	}

	private String _tvid;
	private int _duration;
	/**
	 * Starts true, so a new object has no duration and getDuration throws until setDuration is
	 * called.
	 */
	private boolean _durationNull = true;
	private Otmv[] _tacticalOTMVs;

   public void setTvid(String _tvid) { this._tvid = _tvid; }
   public String getTvid() { return _tvid; }
   public void setDuration(int _duration) { this._duration = _duration; _durationNull = false; }
   /**
    * Throws UndefinedPrimitiveFieldException whenever the null flag is set, so callers should
    * check isDurationNull first.
    */
   public int getDuration()
   {
		if (_durationNull)
			throw new UndefinedPrimitiveFieldException("duration");
		return _duration;
	}
   /**
    * Only raises the flag and leaves the stale _duration value in place; deepCopyAttributes still
    * copies that value, but delta replaces it with null.
    */
   public void setDurationNull() { this._durationNull = true; }
   public boolean isDurationNull() { return _durationNull; }
   public void setTacticalOTMVs(Otmv[] _tacticalOTMVs) { this._tacticalOTMVs = _tacticalOTMVs; }
   public Otmv[] getTacticalOTMVs() { return _tacticalOTMVs; }

	/**
	 * Every instance hashes to 0, which keeps hashCode consistent with the deep equals whatever
	 * the field values are.
	 */
	public int hashCode() { int code = 0; return code;}
	/**
	 * Any argument that is not a ComplexModelObject, null included, compares unequal; otherwise
	 * deepEquals runs with a fresh IEM EqualsContext.
	 */
	public final boolean equals(Object o)
	{
		if (o instanceof ComplexModelObject)
			return deepEquals(((ComplexModelObject)o), new EqualsContext(ExchangeModelType.IEM));
		else return false;
	}

	/**
	 * Version 24.0.0, used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	public final ClassTypeValidationError validate(String role)
	{ return validate(role, CURRENT_VERSION); }

	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{ return validate(context, CURRENT_VERSION); }

	public final ClassTypeDelta delta(ModelObject that)
	{ return delta(that, new DeltaContext(ExchangeModelType.IEM)); }

	public TvWithDurationAndTacticalOTVMVs copy()
   { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identical references are equal at once; otherwise the fields are compared in order and
		// the && stops at the first mismatch, and duration is compared together with both null
		// flags.
		boolean equals = this == o;
		if (!equals && o instanceof TvWithDurationAndTacticalOTVMVs)
		{
			TvWithDurationAndTacticalOTVMVs that = (TvWithDurationAndTacticalOTVMVs)o;
			equals = Engine.instance._tvid.deepEquals(this._tvid, that._tvid, context) && Engine.instance._duration.deepEquals(this._duration, this._durationNull, that._duration, that._durationNull, context) && Engine.instance._tacticalOTMVs.deepEquals(this._tacticalOTMVs, that._tacticalOTMVs, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A second call with the same context returns the stored error instead of validating
		// again; marking the object visited before validateClass keeps a path back to it through
		// the Otmv array from starting validation again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy below returns true for every version, so this branch only runs where it is
		// overridden.
		if (!isSupportedBy(version))
		{
			// Construct an "unsupported version" validation error
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// Element-level and map errors are always null here, so the class error is built only from
		// the version error and the attribute errors.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Each AttributeEngine.add call receives the running list, and its return value replaces
		// it.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._tvid.validate(this._tvid, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._duration.validate(this._duration, this._durationNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._tacticalOTMVs.validate(this._tacticalOTMVs, context, version));
		return errors;
	}

	public TvWithDurationAndTacticalOTVMVs deepCopy(CopyContext context)
	{
		TvWithDurationAndTacticalOTVMVs copy = new TvWithDurationAndTacticalOTVMVs();
		deepCopyAttributes(copy, context);
		return copy;
   }

	protected void deepCopyAttributes(TvWithDurationAndTacticalOTVMVs copy, CopyContext context)
   {
		copy._tvid = (String)Engine.instance._tvid.deepCopy(this._tvid, context);
		// The primitive and its flag are copied directly without an engine, so an unset duration
		// stays unset in the copy.
		copy._duration = this._duration;
		copy._durationNull = this._durationNull;
		// Goes through the array engine, which handles each element with the Otmv class engine
		// under the same CopyContext.
		copy._tacticalOTMVs = (Otmv[])Engine.instance._tacticalOTMVs.deepCopy(this._tacticalOTMVs, context);
	}

	public ClassTypeDelta delta(ModelObject that, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Keys the visited record by this pair of objects, so diffing the same two objects again
		// in this context reuses the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A missing right side is reported only as a null delta, with left not null (FALSE)
			// and right null (TRUE).
			if (that == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(that.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast relies on the matching type ids; a null list means no attribute
				// differs, and the delta then stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((TvWithDurationAndTacticalOTVMVs)that, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored, so an equal pair leaves its visited details unset.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(TvWithDurationAndTacticalOTVMVs that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// Without a policy for TYPE_ID, all three attributes are diffed with the default
		// algorithm; with one, only the attributes the policy contains are diffed, each with the
		// algorithm the policy gives it.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._tvid.delta(this._tvid, that._tvid, context));
			// The flag turns an unset duration into null, so a stale value is ignored; for
			// example, this unset and that set to 30 gives delta(null, 30).
			deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._durationNull ? null : this._duration, that._durationNull ? null : that._duration, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._tacticalOTMVs.delta(this._tacticalOTMVs, that._tacticalOTMVs, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.tvid))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvid);
				deltas = AttributeEngine.add(deltas, Engine.instance._tvid.delta(this._tvid, that._tvid, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.duration))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
				deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._durationNull ? null : this._duration, that._durationNull ? null : that._duration, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.tacticalOTMVs))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tacticalOTMVs);
				deltas = AttributeEngine.add(deltas, Engine.instance._tacticalOTMVs.delta(this._tacticalOTMVs, that._tacticalOTMVs, algorithm, context));
			}
		}
		return deltas;
	}

   /**
    * These constants name the attributes to the attribute engines and to ClassDeltaPolicy lookups;
    * every constant reports support for every version.
    */
   public static enum Attributes implements Versioned
	{
		tvid,
		duration,
		tacticalOTMVs;

		public boolean isSupportedBy(NMVersion version)
		{ return true; }
	}

	public boolean isSupportedBy(NMVersion version)
	{ return true; }

	/**
	 * The single instance holds the attribute engines that every deepEquals, validate, deepCopy
	 * and delta call above goes through.
	 */
	public static class Engine
		extends ClassEngine
	{
		public static final Engine instance = new Engine(
			TvWithDurationAndTacticalOTVMVs.class, false, false);

		public AttributeEngine<Attributes> _tvid;
		public AttributeEngine<Attributes> _duration;
		public AttributeEngine<Attributes> _tacticalOTMVs;

		@SuppressWarnings({"unchecked","rawtypes"})
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{ super((Class)type, isAbstract, isFinal); }

		protected void initialise()
		{
			super.initialise();
			@SuppressWarnings({"unchecked","rawtypes"})
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet();
			@SuppressWarnings({"unchecked","rawtypes"})
			TypeEngine defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
			@SuppressWarnings({"unchecked","rawtypes"})
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap();
			@SuppressWarnings({"unchecked","rawtypes"})
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap();
			this._tvid = new AttributeEngine<Attributes>(Attributes.tvid, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			@SuppressWarnings({"unchecked","rawtypes"})
			TypeEngine defaultEngine1 = new TypedefTypeEngine(TimeElapsedEngine.instance);
			@SuppressWarnings({"unchecked","rawtypes"})
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap();
			@SuppressWarnings({"unchecked","rawtypes"})
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap();
			this._duration = new AttributeEngine<Attributes>(Attributes.duration, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			@SuppressWarnings({"unchecked","rawtypes"})
			TypeEngine defaultEngine2 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Otmv.Engine.instance));
			@SuppressWarnings({"unchecked","rawtypes"})
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap();
			@SuppressWarnings({"unchecked","rawtypes"})
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap();
			this._tacticalOTMVs = new AttributeEngine<Attributes>(Attributes.tacticalOTMVs, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
		}

		/**
		 * Returns an empty instance: tvid and the array are null and duration is unset.
		 */
		public TvWithDurationAndTacticalOTVMVs create()
		{ return new TvWithDurationAndTacticalOTVMVs(); }
	}
}
