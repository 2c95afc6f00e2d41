/*
 * Models an AirportHeliportAvailability: the schedule properties of PropertiesWithSchedule plus
 * one list of AirportHeliportUsage entries held in _usage. Equality, validation, deep copy and
 * delta of that list are each delegated to the AttributeEngine on the shared Engine instance,
 * which Engine.initialise builds; those calls need initialise to have run, or the engine field is
 * still null. copy passes a fresh CopyContext to deepCopy, which creates a blank object and lets
 * deepCopyAttributes copy inherited state before the usage list. validate and delta cache results
 * per object or object pair in their context so cycles and shared references are visited once.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public final class AirportHeliportAvailability extends PropertiesWithSchedule
{

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId and also the key under which deltaAttributes looks up a ClassDeltaPolicy.
	 */
	public static final String TYPE_ID = "aixm51_AirportHeliportAvailability";

	public AirportHeliportAvailability()
	{
	}

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	/**
	 * Answers TYPE_ID when the invoker is this class or PropertiesWithSchedule, its direct
	 * superclass; other classes go to the inherited mapping.
	 */
	public String typeId(Class<?> invokerClass)
	{
		if (invokerClass == AirportHeliportAvailability.class || invokerClass == AirportHeliportAvailability.class.getSuperclass())
			return TYPE_ID;
		else
			return super.typeId(invokerClass);
	}

	/**
	 * Stores the given list reference as is; no copy is made here.
	 */
	public void setUsage(List<AirportHeliportUsage> _usage)
	{
		this._usage = _usage;
	}

	public List<AirportHeliportUsage> getUsage()
	{
		return _usage;
	}

	/**
	 * Returns the inherited hash unchanged, so the usage list does not take part in it.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		return code;
	}

	public AirportHeliportAvailability copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = this == o;
		// Identical references are equal at once; otherwise the superclass must agree, the other
		// must be an AirportHeliportAvailability, and then the usage lists decide.
		if (!equals && super.deepEquals(o, context) && o instanceof AirportHeliportAvailability)
		{
			AirportHeliportAvailability that = (AirportHeliportAvailability) (ComplexModelObject) o;
			// The list attribute engine compares the usage lists with the same EqualsContext, so
			// nested usage objects follow the same equality rules.
			equals = AirportHeliportAvailability.Engine.instance._usage.deepEquals(_usage, that._usage, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// Setting the visited mark before validateClass lets a cycle back to this object take the
		// cached branch rather than validate again; the result, possibly null, is stored
		// afterwards.
		if (context.wasVisited(this))
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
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
		List<AttributeValidationError> attributeValidationErrorList = null;
		ClassTypeValidationError error = super.validateClass(context, version);
		attributeValidationErrorList = validateAttributes(context, version);
		String emElementErrorsStr[] = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;

		// Combines the superclass error with the usage-attribute errors under this type id; the
		// element-error arguments are null.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		java.util.List<AttributeValidationError> errors = null;
		// AttributeEngine.add folds the usage engine's result into the running list, which starts
		// as null.
		errors = AttributeEngine.add(errors, AirportHeliportAvailability.Engine.instance._usage.validate(_usage, context, version));
		return errors;
	}

	public AirportHeliportAvailability deepCopy(CopyContext context)
	{
		AirportHeliportAvailability copy = new AirportHeliportAvailability();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AirportHeliportAvailability copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
		// Inherited state is copied first, then the usage list is rebuilt through its engine with
		// the same CopyContext; the raw List cast bridges the engine's return type.
		copy._usage = (List) AirportHeliportAvailability.Engine.instance._usage.deepCopy(_usage, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair (this, o) keys the visited map, so a comparison reached again along another
		// path reuses the first result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		else
		{
			context.setVisited(identityPair);
			// A missing right-hand object becomes a presence delta with left FALSE and right TRUE.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
				if (!typeId().equals(o.typeId()))
				{
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
					List<AttributeDelta> attributeDeltaList = deltaAttributes((AirportHeliportAvailability) o, context);
					// A null attribute list leaves delta null, and null results are not cached as
					// visited details.
					if (attributeDeltaList != null)
					{
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AirportHeliportAvailability that, DeltaContext context)
	{
		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The policy lookup decides the usage comparison: with no policy for TYPE_ID the list is
		// compared with the engine's default delta; with a policy, usage is compared only if the
		// policy lists it, using the algorithm the policy assigns, and is otherwise skipped.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null)
			deltas = AttributeEngine.add(deltas, AirportHeliportAvailability.Engine.instance._usage.delta(_usage, that._usage, context));
		else
			if (classPolicy.containsAttribute(Attributes.usage))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usage);
				deltas = AttributeEngine.add(deltas, AirportHeliportAvailability.Engine.instance._usage.delta(_usage, that._usage, algorithm, context));
			}
		
		return deltas;
	}

	/**
	 * Usage list; null until set or copied, and handed as is to the engine in every operation.
	 */
	private List<AirportHeliportUsage> _usage;

	/**
	 * Attribute names used as keys for the delta policy and the attribute engine; every constant
	 * reports support for any NMVersion.
	 */
	public enum Attributes implements Versioned
	{
		timeIntervals,
		usage;

		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static final class Engine extends PropertiesWithSchedule.Engine
	{

		/**
		 * Single shared engine, not abstract and final; its _usage field is what the instance
		 * methods above call into.
		 */
		public static final AirportHeliportAvailability.Engine instance = new AirportHeliportAvailability.Engine(AirportHeliportAvailability.class,
				false, true);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();
			// No affecting validation contexts, contextual engines or contextual optionality are
			// registered, so the set and both maps stay empty.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// The usage attribute is described as a list whose elements are handled by the
			// AirportHeliportUsage class engine.
			TypeEngine defaultTypeEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AirportHeliportUsage.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_usage = new AttributeEngine<AirportHeliportAvailability.Attributes>(Attributes.usage, false, defaultTypeEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		public AirportHeliportAvailability create()
		{
			return new AirportHeliportAvailability();
		}

		public AttributeEngine<AirportHeliportAvailability.Attributes> _usage;
	}
}
