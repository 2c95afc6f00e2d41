/*
 * Defines the concrete, final date model type on top of AbstractDate, with no fields of its own.
 * Every operation defers to the superclass: equality adds only a type check, validation and delta
 * add no attribute results, and copying copies just the inherited attributes. The Engine singleton
 * is marked final to match the class. Validate and delta keep the same visited-context bookkeeping
 * as other model classes, so shared or cyclic references are handled once.
 */
package selveria.cfmu.cua.domain;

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

public final class Date extends AbstractDate {

	private static final long serialVersionUID = 1;

	public static final String TYPE_ID = "_Date";
	public String typeId()
	{
		return Date.TYPE_ID;
	}
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Returns "_Date" when the invoker is Date or AbstractDate; any other invoker class is
	 * resolved by the superclass.
	 */
	public String typeId(Class<?> invokerClass)
	{
		if (invokerClass == Date.class ||
				invokerClass == Date.class.getSuperclass())
			return TYPE_ID;
		return super.typeId(invokerClass);
	}

	/**
	 * Specifies this type is supported in the model version provided.
	 */
	public boolean isSupportedBy(NMVersion aVersion) {return true;}

	public static final class Engine 
	extends AbstractDate.Engine 
	{
		/**
		 * Built as non-abstract and final, matching this class; create hands out a plain new Date.
		 */
		public static final Engine instance = new Engine(Date.class, false, true);

		protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
		{
			super(clazz, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();
		}

		public Date create() { return new Date();}

	}

	// --- attributes ---
	public enum Attributes
	implements Versioned
	{
		/**
		 * Lists time as an attribute key, supported by every version; this class declares no field
		 * or attribute engine for it.
		 */
		time;
		public boolean isSupportedBy(NMVersion aVersion) { return true;}
	}

	public int hashCode()
	{
		// The hash comes entirely from the superclass, which fits deepEquals adding no attribute
		// comparison here.
		int hashCode = super.hashCode();
		return hashCode;
	}

	public Date copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		if (this == o) return true;
		// Two objects are equal when the superclass finds them equal and the other object is also
		// a Date; there are no attributes here to compare.
		if (super.deepEquals(o, context) && o instanceof Date)
		{
			return true;
		}
		return false;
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
			// The object is marked visited before validating, so a cycle back to this date ends at
			// the visited check.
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
		List<AttributeValidationError> attributeValidationErrorList = 
				validateAttributes(context, version);
		String [] emElementValidationErrorsStr = null;
		Map<String, List<ValidationError>>  validationErrorsStr = null;		
		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementValidationErrorsStr, validationErrorsStr);
	}

	/**
	 * Always yields null, so the class-level error comes only from the superclass.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		return errors; 
	}

	public Date deepCopy(CopyContext context)
	{
		// Only inherited attributes are copied into the new instance.
		Date copy = new Date();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(Date copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public ClassTypeDelta delta(ModelObject aTarget, final DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, aTarget);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null target produces a null delta, left false and right true.
			if (aTarget == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(aTarget.typeId()))
			{
				// A differing type id, such as "_Date" against another type's id, records only
				// that change.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(aTarget.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Attribute deltas here are just the superclass's; a null list leaves the result
				// null, meaning no difference.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((Date)aTarget, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored in the context.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(Date aTarget, final DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		deltas = super.deltaAttributes(aTarget, context);
	    return deltas;
	}

}
