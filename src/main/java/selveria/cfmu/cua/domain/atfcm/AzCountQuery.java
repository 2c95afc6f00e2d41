/*
 * Models a count query that adds three attributes to CountQuery: a string identifier, a capacity
 * category and a yes/no status on whether invisible flights are included. It supplies deep
 * equality, validation, deep copy and delta computation. Each of these first handles the
 * superclass part and then passes each attribute to its AttributeEngine, held by the static Engine
 * singleton. The instance methods read those engines through Engine.instance, so initialise must
 * have set them before any of the methods run. Validation and delta record visited objects in
 * their contexts, so shared or cyclic references are processed once and a cached result is
 * returned on a revisit.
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

public class AzCountQuery extends CountQuery
{
	/**
	 * Returned by typeId(), used as the key for the delta policy lookup in deltaAttributes, and
	 * passed to ClassTypeEngine.add when validation errors are built.
	 */
	public static final String TYPE_ID = "_atfcm_AzCountQuery";

	private static final long serialVersionUID = 1L;

	private String _azId;
	private CapacityCategory _capacityCategory;
	private StatusYesNo _includeInvisibleFlights;

	public AzCountQuery()
	{
		// do nothing, call super
		super();
	}

	// proxy the instance methods for ids with the static ids
	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		// The object itself serves as its delta identity, so two instances are told apart by
		// reference rather than by any field value.
		return this;
	}
	
	public String typeId(Class<?> invokerClass)
	{
		// Both this class and its direct superclass map to TYPE_ID; any other invoker class is
		// resolved by the superclass implementation.
		if (invokerClass == AzCountQuery.class || invokerClass == AzCountQuery.class.getSuperclass())
		{
			return TYPE_ID;
		}
		else
		{
			return super.typeId(invokerClass);
		}
	}

	public void setAzId(String azId)
	{
		_azId = azId;
	}
	public String getAzId()
	{
		return _azId;
	}

	public void setCapacityCategory(CapacityCategory capacityCategory)
	{
		_capacityCategory = capacityCategory;
	}
	public CapacityCategory getCapacityCategory()
	{
		return _capacityCategory;
	}

	public void setIncludeInvisibleFlights(StatusYesNo includeInvisibleFlights)
	{
		_includeInvisibleFlights = includeInvisibleFlights;
	}
	public StatusYesNo getIncludeInvisibleFlights()
	{
		return _includeInvisibleFlights;
	}

	public int hashCode()
	{
		// Only the superclass hash is used; the three attributes declared here are not mixed into
		// it.
		int code = super.hashCode();

		return code;

	}

	public AzCountQuery copy()
	{
		// Delegates to deepCopy with a fresh context for the IEM exchange model.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference is equal at once. Otherwise the superclass attributes must match
		// first, then the three attributes are compared in order, and the && chain stops at the
		// first mismatch. If o is not an AzCountQuery, the result stays false.
		boolean equals = (this == o);
		// if the objects are not the same, check the super classes
		if (!equals && super.deepEquals(o, context))
		{
			if (o instanceof AzCountQuery)
			{
				AzCountQuery that = (AzCountQuery) o;
				equals = Engine.instance._azId.deepEquals(_azId, that._azId, context)
					&& Engine.instance._capacityCategory.deepEquals(_capacityCategory, that._capacityCategory, context)
					&& Engine.instance._includeInvisibleFlights.deepEquals(_includeInvisibleFlights, that._includeInvisibleFlights, context);
			}
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// A revisit returns the stored result, which may be null, without validating again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marking the object visited before validateClass runs means that a reference cycle
			// leading back here hits the cached branch instead of recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);

		// The attribute errors are merged with the superclass error; both element-level error
		// arguments are passed as null.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts as null, and each attribute's result is folded in through
		// AttributeEngine.add in declaration order.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._azId.validate(_azId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._capacityCategory.validate(_capacityCategory, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._includeInvisibleFlights.validate(_includeInvisibleFlights, context, version));
		return errors;
	}

	public AzCountQuery deepCopy(CopyContext context)
	{
		// A fresh, empty instance is filled through deepCopyAttributes with the same context, so
		// objects shared across the graph can be resolved consistently.
		AzCountQuery copy = new AzCountQuery();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AzCountQuery copy, CopyContext context)
	{
		// proxy the call to super
		super.deepCopyAttributes(copy, context);
		// Superclass attributes are copied first; then each attribute here is copied through its
		// engine and cast back to the field type.
		copy._azId = (String) Engine.instance._azId.deepCopy(_azId, context);
		copy._capacityCategory = (CapacityCategory) Engine.instance._capacityCategory.deepCopy(_capacityCategory, context);
		copy._includeInvisibleFlights = (StatusYesNo) Engine.instance._includeInvisibleFlights.deepCopy(_includeInvisibleFlights, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The visited key is the pair (this, o), so the same object compared against a different
		// partner is computed separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null partner gives a delta that holds only a null flag, with left false and right
			// true, and no attribute deltas.
			if (null == o)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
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
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AzCountQuery)o, context);
				// A null attribute list leaves delta null, and then no details are stored for the
				// pair.
				if (null != attributeDeltaList)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into a correctly sized array because ClassTypeDelta takes
					// an array.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (null != delta)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AzCountQuery o, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(o, context);
		// Without a policy for TYPE_ID, all three attributes are compared by default. With a
		// policy, only the attributes it lists are compared, each with its own algorithm. For
		// example, a policy listing only capacityCategory adds at most that one delta to the
		// superclass deltas.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (null == classPolicy)  // if no policy, do default behaviour
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._azId.delta(_azId, o._azId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(_capacityCategory, o._capacityCategory, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(_includeInvisibleFlights, o._includeInvisibleFlights, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.azId))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.azId);
				deltas = AttributeEngine.add(deltas, Engine.instance._azId.delta(_azId, o._azId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.capacityCategory))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacityCategory);
				deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(_capacityCategory, o._capacityCategory, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.includeInvisibleFlights))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeInvisibleFlights);
				deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(_includeInvisibleFlights, o._includeInvisibleFlights, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * The Attributes enum lists all the attributes.
	 * 
	 */
	public enum Attributes 
		implements Versioned
	{

		azId,

		capacityCategory,

		includeInvisibleFlights;


			
		/**
		 * This method implements the valid EM interface Versioned
		 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion)
		 * @param version
		 * @return true if this attribute/role is supported by the given NMVersion
		 */

		public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute is reported as supported for any version.
			return true;
		}
	}
	/**
	 * This method implements the valid EM interface Versioned
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion)
	 * @param version
	 * @return true if this class is supported by the given NMVersion
	 */

	public boolean isSupportedBy(NMVersion version)
	{
		// The class is reported as supported for any version.
		return true;
	}

	

	/*
	 * The static Engine class is an helper class for the EM engines.
	 */
	public static class Engine
		extends CountQuery.Engine
	{
		/**
		 * Single shared engine built for this concrete, non-final class; the instance methods
		 * reach the attribute engines through it.
		 */
		public static final AzCountQuery.Engine instance = new AzCountQuery.Engine(AzCountQuery.class, false, false);
		public AttributeEngine<Attributes> _azId;
		public AttributeEngine<Attributes> _capacityCategory;
		public AttributeEngine<Attributes> _includeInvisibleFlights;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * The superclass engines are initialised first, then one attribute engine is built for
		 * each of the three fields.
		 */
		protected void initialise()
		{
			super.initialise();
			// One affectingContexts set is shared by all three attribute engines, while each
			// engine gets its own fresh, empty contextual maps.
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// azId is handled as a typedef over SetOfAerodromesIdEngine; the other two attributes
			// use enum engines for their enum types.
			TypeEngine defaultEngine = new TypedefTypeEngine(SetOfAerodromesIdEngine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_azId = new AttributeEngine<Attributes>(Attributes.azId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new EnumTypeEngine(CapacityCategory.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_capacityCategory = new AttributeEngine<Attributes>(Attributes.capacityCategory, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_includeInvisibleFlights = new AttributeEngine<Attributes>(Attributes.includeInvisibleFlights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
		}
		
		/**
		 * Factory for an empty instance whose attributes are all null.
		 */
		public AzCountQuery create() 
		{
			return new AzCountQuery();
		}
	}

}
