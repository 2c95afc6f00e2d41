/*
 * Adds one optional string attribute, cfmuId, to the state inherited from EnRouteState and wires
 * it into the model framework's copy, equality, validation and delta operations. Each operation
 * runs the inherited part first and then handles cfmuId through the AttributeEngine held by the
 * static Engine.instance singleton, so that engine's _cfmuId must be set up before these methods
 * touch the attribute. Validation and delta results are memoised in their context objects, keyed
 * by this object or by the compared pair, so shared or cyclic object graphs are walked once.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AirRouteState
	extends EnRouteState
{
	private static final long serialVersionUID = 1L;
	/**
	 * TYPE_ID is both what typeId() reports and the key used to look up this class's delta policy
	 * in deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_rt_AirRouteState";
	private String _cfmuId;

	public String typeId()
	{
		return AirRouteState.TYPE_ID;
	}

	/**
	 * The delta id is the object itself, so two instances with equal field values still have
	 * distinct delta ids.
	 */
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Answers TYPE_ID when asked for AirRouteState or for its direct superclass EnRouteState; for
	 * example typeId(EnRouteState.class) on an instance gives "_env_rt_AirRouteState", while any
	 * other class goes to the inherited lookup.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return (invokerClass == AirRouteState.class || invokerClass == AirRouteState.class.getSuperclass()) ? AirRouteState.TYPE_ID
				: super.typeId(invokerClass);
	}

	public void setCfmuId(String _cfmuId)
	{
		this._cfmuId = _cfmuId;
	}

	public String getCfmuId()
	{
		return this._cfmuId;
	}

	@Override
	public int hashCode()
	{
		// cfmuId adds nothing to the hash, so instances that differ only in cfmuId share a hash
		// code.
		int code = super.hashCode();

		return code;
	}

	@Override
	public AirRouteState copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Same reference short-circuits to true; otherwise the inherited comparison must pass and
		// the argument must be an AirRouteState before cfmuId is compared, so a plain EnRouteState
		// is never equal to this.
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, context) && o instanceof AirRouteState)
		{
			AirRouteState that = (AirRouteState) o;
			equals = AirRouteState.Engine.instance._cfmuId.deepEquals(this._cfmuId, that._cfmuId, context);
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// A revisited object returns the result recorded for it instead of being validated again.
		if (context.wasVisited(this))
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		else
		{
			// Marking before validateClass runs means a reference cycle back to this object stops
			// at the wasVisited check instead of recursing forever.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Inherited errors come first and are merged with the cfmuId errors under this class's
		// type id; the two nulls pass no element-level or extra validation errors.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		// errors starts null and is replaced by whatever add returns, so the list handed back may
		// be null.
		errors = AttributeEngine
				.add(errors, AirRouteState.Engine.instance._cfmuId.validate(this._cfmuId, context, version));

		return errors;
	}

	@Override
	public AirRouteState deepCopy(CopyContext context)
	{
		// Builds a fresh instance and lets deepCopyAttributes fill it, so the attribute copying
		// can be reused on an instance created elsewhere.
		AirRouteState copy = new AirRouteState();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AirRouteState copy, CopyContext context)
	{
		// Inherited attributes are copied before cfmuId, which is copied through its engine with
		// the same context.
		super.deepCopyAttributes(copy, context);
		copy._cfmuId = (String) AirRouteState.Engine.instance._cfmuId.deepCopy(this._cfmuId, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair of this and o is the memo key, so comparing the same two objects again returns
		// the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);

		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		else
		{
			context.setVisited(identityPair);

			// A null argument gives a delta whose null flag goes from false on this side to true
			// on the other.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				// Different type ids give a delta carrying only the two ids; no attribute is
				// compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AirRouteState) o, context);

				// A null list means no attribute differed, so delta stays null and the method
				// returns null.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored; a pair found equal leaves no details recorded.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AirRouteState that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// With no policy for TYPE_ID, cfmuId is always compared with the default algorithm; with a
		// policy, cfmuId is compared only if the policy lists it, using the algorithm it names,
		// and is skipped otherwise.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		if (classPolicy == null)
			deltas = AttributeEngine.add(deltas, AirRouteState.Engine.instance._cfmuId.delta(this._cfmuId, that._cfmuId,
					context));
		else if (classPolicy.containsAttribute(AirRouteState.Attributes.cfmuId))
		{
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AirRouteState.Attributes.cfmuId);
			deltas = AttributeEngine.add(deltas, AirRouteState.Engine.instance._cfmuId.delta(this._cfmuId, that._cfmuId,
					algorithm, context));
		}

		return deltas;
	}

	public static enum Attributes implements Versioned
	{
		/**
		 * The constants repeat the inherited attribute names and add cfmuId last.
		 */
		period, completeTrack, completeRouteSegmentUuids, restrictions, trackPortionsDown, trackPortionsUp, autoDSTChangeEnabled, vlPortions, length, note, routePortions, cfmuId;

		public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute is accepted in every version.
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine
			extends EnRouteState.Engine
	{
		/**
		 * Shared engine that every instance method reaches through Engine.instance.
		 */
		public static final AirRouteState.Engine instance = new AirRouteState.Engine(AirRouteState.class, false, false);
		public AttributeEngine<AirRouteState.Attributes> _cfmuId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			// Inherited setup runs first; then the cfmuId engine is built around a
			// StringTypeEngine with no per-context engines or optionality registered.
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_cfmuId = new AttributeEngine<AirRouteState.Attributes>(Attributes.cfmuId, true, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);

		}

		public AirRouteState create()
		{
			// Returns a blank instance whose cfmuId is null.
			return new AirRouteState();
		}
	}
}
