/*
 * Represents a designated point feature whose time slices are DesignatedPointTimeSlice objects and
 * which declares no attributes of its own. Every operation, whether copying, equality, validation
 * or delta, hands the real work to Feature and only adds the type check, the visited bookkeeping
 * and the wrapping under this class's type id. Validation and delta record visited objects or
 * object pairs in their context so that cycles are processed once.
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

public class DesignatedPoint extends Feature<DesignatedPointTimeSlice> 
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "aixm51_DesignatedPoint";

	public DesignatedPoint() 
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
	 * Returns TYPE_ID for this class or its direct superclass and defers to the superclass for any
	 * other invoker; for example, passing DesignatedPoint.class yields "aixm51_DesignatedPoint".
	 */
	public String typeId(Class<?> invokerClass)
	{
		return ((invokerClass != DesignatedPoint.class)
    		&& (invokerClass != DesignatedPoint.class.getSuperclass())) 
		? super.typeId(invokerClass)
		: TYPE_ID;
	}


	/**
	 * Only the superclass hash is used, as no fields are declared here.
	 */
	public int hashCode() 
	{
		int code = super.hashCode();
		return code; 
	}

	public DesignatedPoint copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject object, EqualsContext context) 
	{
		boolean equals = this == object;
		// With no attributes of its own, two objects are equal when Feature finds them equal and
		// the other object is a DesignatedPoint.
		if (!equals && super.deepEquals(object, context) && (object instanceof DesignatedPoint)) 
		{
			equals = true;
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) 
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} 
		else 
		{
			// Marked visited before validating, so a cyclic reference reads the stored details
			// instead of validating again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) 
	{
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error,
			attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * No attributes are declared here, so the list is always null and only the Feature errors
	 * reach validateClass.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) 
	{
		List<AttributeValidationError> errors = null;
		return errors;
	}

	public DesignatedPoint deepCopy(CopyContext context) 
	{
		DesignatedPoint copy = new DesignatedPoint();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(DesignatedPoint copy, CopyContext context) 
	{
		// All state lives in Feature, so copying the superclass attributes is the whole copy.
		super.deepCopyAttributes(copy, context);

	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context) 
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marked before comparing, so a cyclic path back to this pair returns the stored
			// details.
			context.setVisited(identityPair);
			if (o == null) 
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
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((DesignatedPoint) o, context);

				// A null list from Feature means the two objects match, and null is returned
				// instead of an empty delta.
				if (attributeDeltaList != null) 
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			
			if (delta != null) 
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(DesignatedPoint that, DeltaContext context) 
	{
		// No class delta policy is consulted because there are no attributes here to filter.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return(deltas);
	}

	public enum Attributes implements Versioned
	{
		gmlIdentifier,
		gmlId,
		lifeTime,
		timeSlices
	;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine extends Feature.Engine
	{
		/**
		 * Built with isFinal false, matching the class not being declared final.
		 */
		public static final DesignatedPoint.Engine
			instance = new DesignatedPoint.Engine(DesignatedPoint.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise() 
		{
			super.initialise();

		}

		public DesignatedPoint create()
		{
			return(new DesignatedPoint());
		}
	}
}
