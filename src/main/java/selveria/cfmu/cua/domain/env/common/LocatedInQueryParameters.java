/*
 * Adds an array of airspace subtypes and a reference time to the query parameters. Both take part
 * in the model framework's deep equality, validation, deep copy and delta computation. Each
 * operation calls the superclass first for the inherited attributes, then passes each own field to
 * its AttributeEngine on the static Engine.instance. Validation caches its result per object and
 * delta per object pair in the supplied context, so an object reached again in one walk, even
 * through a cycle, is not processed twice. The engine fields stay null until Engine.initialise has
 * run.
 */
package selveria.cfmu.cua.domain.env.common;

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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.AirspaceType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocatedInQueryParameters extends QueryParameters
{
	/** ModelObject variable */

	private static final long serialVersionUID = 1L; // Hard coded serialVersionUID

	/**
	 * Returned by both typeId overloads, and used as the key for this class's delta policy in
	 * deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_common_LocatedInQueryParameters";

    @Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId()
	{
		return this;
	}

	/** ModelObject methods */
	
	@Override
	public String typeId(Class<?> invokerClass)
	{
		// Answers for this class and for its direct superclass, so QueryParameters code asking for
		// its type id on this object gets this class's id; any other invoker class is resolved
		// further up the hierarchy.
		if ((invokerClass == LocatedInQueryParameters.class) || (invokerClass == LocatedInQueryParameters.class.getSuperclass()))
		{
			return TYPE_ID;
		}
		else
		{
		    return super.typeId(invokerClass);
		}
	}

    /** LocatedInQueryParameters fields */

	private AirspaceType[] _objectSubTypes;
	
	private DateTime       _referenceTime;
	
	/** LocatedInQueryParameters Accessors */

	public void setObjectSubTypes(AirspaceType[] objectSubTypes)
	{
		_objectSubTypes = objectSubTypes;
	}
	
	public AirspaceType[] getObjectSubTypes()
	{
		return _objectSubTypes;
	}
	
	public void setReferenceTime(DateTime referenceTime)
	{
		_referenceTime = referenceTime;
	}
	
	public DateTime getReferenceTime()
	{
		return _referenceTime;
	}
	
	/** ComplexModelObject methods */
	
	@Override
	public int hashCode()
	{
		// Only the superclass hash is used, so objects that differ only in subtypes or reference
		// time share a hash code.
		int code = super.hashCode();
		return code;
	}

	@Override
	public LocatedInQueryParameters copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		// The same reference short-circuits to true; otherwise the inherited attributes must match
		// and o must be of this class before the own fields are compared, and any failed check
		// leaves the result false.
		if (!equals && super.deepEquals(o,context) && (o instanceof LocatedInQueryParameters))
		{
			LocatedInQueryParameters that = (LocatedInQueryParameters)o;
			equals = Engine.instance._objectSubTypes.deepEquals(_objectSubTypes,that._objectSubTypes,context) &&
                Engine.instance._referenceTime.deepEquals(_referenceTime,that._referenceTime,context);
		}
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		
		// A second visit within the same context returns the error recorded the first time instead
		// of validating again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marking the object visited before validating means a cycle leading back here takes
			// the cached branch rather than recursing without end.
			context.setVisited(this);
			error = validateClass(context,version);
			context.setVisitedDetails(this,error);
		}
		
		return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Starts from the superclass error for the inherited attributes, then merges this class's
		// attribute errors under its own type id.
		ClassTypeValidationError error = super.validateClass(context,version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		// No element-level or named validation errors are produced here, so both are passed as
		// null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		error = ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
		return error;
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,Engine.instance._objectSubTypes.validate(_objectSubTypes,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._referenceTime.validate(_referenceTime,context,version));
		return errors;
	}
	
	@Override
	public LocatedInQueryParameters deepCopy(CopyContext context)
	{
		// Builds an empty instance and fills it, so the deepCopyAttributes chain writes inherited
		// and own fields into the same target.
		LocatedInQueryParameters copy = new LocatedInQueryParameters();
		deepCopyAttributes(copy,context);
		return copy;
	}

	protected void deepCopyAttributes(LocatedInQueryParameters copy, CopyContext context)
	{
		// Inherited attributes are copied first; each own field is then copied by its engine and
		// cast back to the field's type.
		super.deepCopyAttributes(copy,context);
		copy._objectSubTypes = (AirspaceType[])Engine.instance._objectSubTypes.deepCopy(_objectSubTypes,context);
		copy._referenceTime = (DateTime)Engine.instance._referenceTime.deepCopy(_referenceTime,context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		
		// The visited key is the pair of this object and o, so one object compared against
		// different partners gets separate cache entries.
		IdentityPair<ModelObject> identityPair = new IdentityPair< ModelObject>(this,o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marked before any attribute is compared, so a cycle returning to the same pair stops
			// at the visited check.
			context.setVisited(identityPair);

			// A null other gives a delta whose null flag is false for this side and true for the
			// other, with no attribute comparison.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// Objects with different type ids are not compared attribute by attribute; the
				// delta records only the two ids, this class's on the left and the other object's
				// on the right.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Same type id: a class delta is built only when deltaAttributes returns a
				// non-null list, whose entries are copied into an array in list order.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((LocatedInQueryParameters)o,context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Nothing is stored when no delta results, so only non-null deltas are cached for the
			// pair.
			if (delta != null)
			{
                context.setVisitedDetails(identityPair,delta);
            }
		}

		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(LocatedInQueryParameters that, DeltaContext context)
	{
		// The superclass result is the starting list to which this class's attribute deltas are
		// added.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Without a policy for this type every attribute is compared; with one, only the attributes
        // it lists, each by its own algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (null == classPolicy)
        {
    		deltas = AttributeEngine.add(deltas,Engine.instance._objectSubTypes.delta(_objectSubTypes, that._objectSubTypes, context));
    		deltas = AttributeEngine.add(deltas,Engine.instance._referenceTime.delta(_referenceTime, that._referenceTime, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.objectSubTypes))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.objectSubTypes);
    		    deltas = AttributeEngine.add(deltas,Engine.instance._objectSubTypes.delta(_objectSubTypes, that._objectSubTypes, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.referenceTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceTime);
    		    deltas = AttributeEngine.add(deltas,Engine.instance._referenceTime.delta(_referenceTime, that._referenceTime, algorithm, context));
            }
        }
		return deltas;
	}
	
	/** LocatedInQueryParameters Attributes Enumeration */

	public static enum Attributes implements Versioned
	{
		/**
		 * Of these constants, only objectSubTypes and referenceTime are used by this class's
		 * engine and policy checks.
		 */
		referencePeriod,
		objectSubTypes,
		referenceTime;

		/**
		 * Every constant reports support for every version, with no version check.
		 */
		@Override
        public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	/** Version support */

	@Override
    public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/** Engine factory class */
	
	public static class Engine extends QueryParameters.Engine
	{
		public static final Engine instance = new Engine(LocatedInQueryParameters.class,false,false);

		/** Engine fields */

		public AttributeEngine<Attributes> _objectSubTypes;

		public AttributeEngine<Attributes> _referenceTime;

		/** Engine constructor */
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type,isAbstract,isFinal);
		}
		
		/** Engine initialisation */

		@Override
		protected void initialise()
		{
			super.initialise();

			// Both attribute engines share one affectingContexts set, while each gets its own
			// empty maps of contextual engines and optionality.
			Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map< ValidationContext,TypeEngine > contextualEngines = null;
			Map< ValidationContext,AttributePresence > contextualOptionality = null;

			// objectSubTypes is handled as an array whose elements go through an enum engine for
			// AirspaceType.
			defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new EnumTypeEngine(AirspaceType.Engine.instance));
			contextualEngines = new HashMap< ValidationContext,TypeEngine >();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_objectSubTypes = new AttributeEngine<Attributes>(Attributes.objectSubTypes,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			contextualEngines = new HashMap< ValidationContext,TypeEngine >();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_referenceTime = new AttributeEngine<Attributes>(Attributes.referenceTime,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
		}

		@Override
		public LocatedInQueryParameters create()
		{
			return new LocatedInQueryParameters();
		}
	}
}
