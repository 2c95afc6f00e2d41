/*
 * Holds a count reply for one aerodrome and gives it the model engine's generic operations: deep
 * copy, deep equality, validation and delta comparison. Its three attributes (the aerodrome id, a
 * capacity category and a yes/no flag for invisible flights) are each handled through an
 * AttributeEngine held by the singleton Engine, so every operation here first calls the CountReply
 * version for inherited state and then applies the matching per-attribute engine. Validation and
 * delta both record visited objects in their context, so a repeated visit in one pass reuses the
 * stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *  CountReply for an aerodrome, identified by its ICAO id.
 */

public class AdCountReply extends CountReply
{

	// ////////////////////////////////////////////////////////////////////////
	// Constants
	// ////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 1L;

	/**
	 * Type identifier that typeId() and the delta code compare against; deltaAttributes also uses
	 * it as the key for the class delta policy.
	 */
	public static final String TYPE_ID = "_atfcm_AdCountReply";

	// ////////////////////////////////////////////////////////////////////////
	// Type identification
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its own delta identity.
	 */
	@Override
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Reports this class's id when the invoker is AdCountReply or its direct superclass, so
	 * CountReply-level code sees the subclass id; for example typeId(CountReply.class) returns
	 * TYPE_ID, while any other class is passed up to the superclass.
	 */
	@Override
	public String typeId(Class<?> invokerClass)
	{
		return (invokerClass == AdCountReply.class) ||
				(invokerClass == AdCountReply.class.getSuperclass())
			? TYPE_ID
				: super.typeId(invokerClass);
	}

	// ////////////////////////////////////////////////////////////////////////
	// Attributes
	// ////////////////////////////////////////////////////////////////////////

	public void setAdId(String _adId)
	{
		this._adId = _adId;
	}

	public String getAdId()
	{
		return _adId;
	}

	public void setCapacityCategory(CapacityCategory _capacityCategory)
	{
		this._capacityCategory = _capacityCategory;
	}

	public CapacityCategory getCapacityCategory()
	{
		return _capacityCategory;
	}

	public void setIncludeInvisibleFlights(StatusYesNo _includeInvisibleFlights)
	{
		this._includeInvisibleFlights = _includeInvisibleFlights;
	}

	public StatusYesNo getIncludeInvisibleFlights()
	{
		return _includeInvisibleFlights;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Implementation details
	// ////////////////////////////////////////////////////////////////////////

	public static enum Attributes implements Versioned
	{
		/**
		 * Enum constants are the attribute keys passed to AttributeEngine and looked up in a
		 * ClassDeltaPolicy.
		 */
		adId(),
		capacityCategory(),
		includeInvisibleFlights();

		/**
		 * Each attribute is reported as supported in every NMVersion.
		 */
		public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
		{
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * The hash comes from the superclass alone; adId, capacityCategory and includeInvisibleFlights
	 * do not feed into it.
	 */
	@Override
	public int hashCode()
	{
		int code = super.hashCode();

		return code;
	}

	@Override
	public AdCountReply copy()
	{
		// Uses a fresh IEM copy context on each call.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identity short-circuits the comparison; otherwise the inherited state must match before
		// the type check and attribute checks run.
		boolean equals = this == o;

		if(!equals && super.deepEquals(o, context) && (o instanceof AdCountReply))
		{
			AdCountReply that = (AdCountReply)o;

			// Comparison stops at the first attribute that differs, and each attribute engine is
			// given the shared context.
			equals = Engine.instance._adId.deepEquals(this._adId, that._adId, context) &&
				Engine.instance._capacityCategory.deepEquals(this._capacityCategory, that._capacityCategory, context) &&
				Engine.instance._includeInvisibleFlights.deepEquals(this._includeInvisibleFlights, that._includeInvisibleFlights, context);
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version)
	{
		ClassTypeValidationError validation = null;

		// A cached result from an earlier visit in the same context is returned, so the object is
		// validated at most once per context.
		if(context.wasVisited(this))
		{
			validation = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marking as visited before validateClass runs means a re-entrant call for this object
			// takes the cached branch instead of validating again.
			context.setVisited(this);
			validation = validateClass(context, version);
			context.setVisitedDetails(this, validation);
		}

		return validation;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, selveria.cfmu.cua.NMVersion version)
	{
		ClassTypeValidationError classError = super.validateClass(context, version);
		List<AttributeValidationError> attributeErrors = validateAttributes(context, version);

		// This class adds no element-level or keyed validation errors, so only class and attribute
		// errors reach ClassTypeEngine.add.
		String [] emElementErrorsStr = null;
		java.util.Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), classError, attributeErrors, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, selveria.cfmu.cua.NMVersion version)
	{
		List<AttributeValidationError> attributeErrors = null;

		// AttributeEngine.add folds each attribute's result into the list, which starts as null.
		attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._adId.validate(this._adId, context, version));
		attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._capacityCategory.validate(this._capacityCategory, context, version));
		attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._includeInvisibleFlights.validate(this._includeInvisibleFlights, context, version));

		return attributeErrors;
	}

	@Override
	public AdCountReply deepCopy(CopyContext context)
	{
		// A new instance is filled in place so that inherited and own attributes are copied
		// through the same context.
		AdCountReply copy = new AdCountReply();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(AdCountReply copy, CopyContext context)
	{
		// Inherited fields are copied first; the three fields below are then copied through their
		// attribute engines and cast back to their declared types.
		super.deepCopyAttributes(copy, context);

		copy._adId = (String)Engine.instance._adId.deepCopy(this._adId, context);
		copy._capacityCategory = (CapacityCategory)Engine.instance._capacityCategory.deepCopy(this._capacityCategory, context);
		copy._includeInvisibleFlights = (StatusYesNo)Engine.instance._includeInvisibleFlights.deepCopy(this._includeInvisibleFlights, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The visited key is the pair (this, o), so comparing the same two objects again in one
		// context returns the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null counterpart yields only a null delta, left FALSE and right TRUE, with no
			// attribute comparison.
			if(o == null)
			{
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId()))
			{
				// Objects of different types get only a type-id delta holding both ids; their
				// attributes are not compared.
				delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast is safe here because the type ids matched above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AdCountReply)o, context);

				// When deltaAttributes returns null, delta stays null and is returned as null.
				if(attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as the visited details for the pair.
			if(delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AdCountReply that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// A policy registered under TYPE_ID limits which of this class's attributes are compared
		// and chooses the algorithm for each.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		// Without a policy, all three attributes are compared with their engines' default delta.
		if(classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(this._adId, that._adId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(this._capacityCategory, that._capacityCategory, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights, that._includeInvisibleFlights, context));
		}
		else
		{
			// With a policy, an attribute is compared only if the policy contains it; for example,
			// a policy listing only capacityCategory skips adId and includeInvisibleFlights.
			if(classPolicy.containsAttribute(Attributes.adId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adId);
				deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(this._adId, that._adId, algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.capacityCategory))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacityCategory);
				deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(this._capacityCategory, that._capacityCategory, algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.includeInvisibleFlights))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeInvisibleFlights);
				deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights, that._includeInvisibleFlights, algorithm, context));
			}
		}

		return deltas;
	}

	private String _adId;
	private CapacityCategory _capacityCategory;
	private StatusYesNo _includeInvisibleFlights;

	public static class Engine extends CountReply.Engine
	{
		/**
		 * Built once as a concrete class (both flags false); the instance methods reach the
		 * attribute engines through this field.
		 */
		public static final Engine instance = new Engine(AdCountReply.class, false, false);

		public AttributeEngine<Attributes> _adId;
		public AttributeEngine<Attributes> _capacityCategory;
		public AttributeEngine<Attributes> _includeInvisibleFlights;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();

			// One affecting-context set is shared by all three attribute engines, while each
			// attribute gets its own new contextual maps.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// The aerodrome id is handled by a typedef engine wrapping AerodromeIcaoIdEngine.
			TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_adId = new AttributeEngine<Attributes>(Attributes.adId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// Both enumerated attributes use an EnumTypeEngine over their enum's own engine
			// instance.
			defaultEngine = new EnumTypeEngine(CapacityCategory.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_capacityCategory = new AttributeEngine<Attributes>(Attributes.capacityCategory, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_includeInvisibleFlights = new AttributeEngine<Attributes>(Attributes.includeInvisibleFlights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		@Override
		public AdCountReply create()
		{
			// Returns an empty reply whose attributes are all unset.
			return new AdCountReply();
		}
	}
}
