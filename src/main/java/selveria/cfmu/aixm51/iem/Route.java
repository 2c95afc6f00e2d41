/*
 * Represents a route feature that declares no attributes of its own and relies on the superclass
 * for all stored state. Equality, validation, copying and delta each call the superclass first and
 * then finish with Route's type rules. Validation and delta record visited objects in their
 * context, so object graphs with cycles are walked only once. The nested Engine singleton builds
 * empty instances.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public final class Route extends Feature<RouteTimeSlice>
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "aixm51_Route";

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) 
	{
		// Answers TYPE_ID when asked by Route itself or by its direct superclass; any other caller
		// class is passed up the chain so it resolves at its own level.
		if((invokerClass == Route.class) ||
		   (invokerClass == Route.class.getSuperclass()))
		{
			return TYPE_ID;
		}
		else
		{
			return super.typeId(invokerClass);
		}
	}

	@Override
	public int hashCode() 
	{
		// Route adds no fields, so the superclass hash is the whole hash.
		int code = super.hashCode();

		return code;
	}

	@Override
	public Route copy() 
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject other, EqualsContext context) 
	{
		boolean equals = (this == other);

		// Identity short-circuits to true; otherwise the superclass comparison must pass and other
		// must also be a Route, and nothing is left to compare after that.
		if(!equals && super.deepEquals(other, context) && (other instanceof Route))
		{
			equals = true;
		}
		
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
	{
		ClassTypeValidationError error = null;

		if(context.wasVisited(this)) 
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else 
		{
			// Marked as visited before validating, so a cycle that reaches this object again stops
			// at the check above instead of recursing forever.
			context.setVisited(this);
	
			error = validateClass(context, version);
	
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) 
	{
		ClassTypeValidationError error = super.validateClass(context, version);

		java.util.List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;

		// The superclass error is merged with this class's attribute errors under this type id;
		// the null array and map mean there are no element-level or keyed errors to add.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, 
								   validationErrorsStr);
	}

	private static java.util.List<AttributeValidationError> validateAttributes(ValidateContext context,
																			   NMVersion version)
	{
		// Route declares no attributes, so there are never attribute errors to report.
		java.util.List<AttributeValidationError> errors = null;

		return errors;
	}

	@Override
	public Route deepCopy(CopyContext context) 
	{
		Route copy = new Route();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(Route copy, CopyContext context) 
	{
		super.deepCopyAttributes(copy, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject that, DeltaContext context) 
	{
		ClassTypeDelta delta = null;

		// The visit is keyed on the (this, that) pair, so comparing this route against a different
		// object is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);

		if(context.wasVisited(identityPair)) 
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else 
		{
   			context.setVisited(identityPair);

   			if(that == null) 
   			{
   				// A null right-hand side becomes a null delta whose left is false and whose right
   				// is true, meaning only the other side is null.
   				delta = new ClassTypeDelta();

   				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
   				nullDelta.setLeft(Boolean.FALSE);
   				nullDelta.setRight(Boolean.TRUE);

   				delta.setNullDelta(nullDelta);
   			}
   			else if(!typeId().equals(that.typeId())) 
   			{
   				// When type ids differ, only the type id change is recorded and attributes are not
   				// compared; for example, Route against a time slice yields left aixm51_Route and
   				// right that object's id.
   				delta = new ClassTypeDelta();

   				StringTypeDelta typeIdDelta = new StringTypeDelta();
   				typeIdDelta.setLeft(typeId());
   				typeIdDelta.setRight(that.typeId());

   				delta.setTypeIdDelta(typeIdDelta);
   			}
   			else 
   			{
   				java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((Route)that, context);

   				// A null list means the superclass found no differences, so delta stays null.
   				if(attributeDeltaList != null) 
   				{
   					delta = new ClassTypeDelta();

   					delta.setTypeId(typeId());

   					selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = 
   						new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];

   					attributeDeltaList.toArray(attributeDeltas);

   					delta.setAttributeDeltas(attributeDeltas);
   				}
   			}
			
			// Only non-null deltas are stored, so a pair with no differences has no details
			// recorded.
			if(delta != null) 
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected java.util.List<AttributeDelta> deltaAttributes(Route that, DeltaContext context) 
	{
		java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}

	/**
	 * Attribute identifiers for Route
	 */
	public enum Attributes implements Versioned
	{
		gmlIdentifier, gmlId, lifeTime, timeSlices;

		public boolean isSupportedBy(NMVersion version)
		{
			boolean supported = true;

			return supported;
		}
	};

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		boolean supported = true;

		return supported;
	}

	public static final class Engine extends Feature.Engine
	{
		/**
		 * isFinal is true here, matching the final class declaration.
		 */
		public static final Engine instance = new Engine(Route.class, false, true);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
		}

		@Override
		public Route create()
		{
			return new Route();
		}
	}
}
