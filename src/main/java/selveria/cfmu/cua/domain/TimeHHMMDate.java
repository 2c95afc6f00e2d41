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

/**
 * Final AbstractDate subtype with no fields of its own. Copy, equality, hash, validation and delta
 * all defer to AbstractDate; only the type id and the concrete class checked are specific.
 */
public final class TimeHHMMDate extends AbstractDate
{
	private static final long serialVersionUID = 1L;

	/**
	 * Engine class implementation for {@code TimeHHMMDate}
	 */
	public final static class Engine extends AbstractDate.Engine
	{
		/**
		 * the {@code Engine} instance
		 */
		public final static Engine instance = new Engine(
			TimeHHMMDate.class,
			false,
			true);

		/**
		 * Creates the instance for the subclasses.
		 *
		 * @param type
		 *            the modelled type
		 * @param isAbstract
		 *            whether the modelled type might be abstract
		 * @param isFinal
		 *            whether the modelled type may have subtypes
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
		}

		/**
		 * creates an instance of {@code TimeHHMMDate}
		 * @return {@code TimeHHMMDate}
		 */
		@Override
		public TimeHHMMDate create()
		{
			return new TimeHHMMDate();
		}
	}

	/**
	 * the attributes associated with {@code TimeHHMMDate}
	 */
	public static enum Attributes implements Versioned
	{
		// start of attribute values
		/**
		 * the attribute {code time}
		 */
		time;

		// end of attribute values

		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	/**
	 * {@code typeId()} is the identifier for all {@code TimeHHMMDate} objects
	 */
	public final static String TYPE_ID = "_TimeHHMMDate";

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

	@Override
	public String typeId(Class<?> invokerClass)
	{
		// TYPE_ID is returned for this class and for its direct superclass, so a call made on
		// behalf of AbstractDate sees this subtype's id. Other invoker classes go to AbstractDate.
		return invokerClass == TimeHHMMDate.class
				|| invokerClass == TimeHHMMDate.class.getSuperclass() ? TYPE_ID
				: super.typeId(invokerClass);
	}

	@Override
	public int hashCode()
	{
		// Nothing to add beyond AbstractDate, matching deepEquals, which adds only a class check.
		int code = super.hashCode();

		return code;
	}

	@Override
	public TimeHHMMDate copy()
	{
		// Each call uses a new IEM copy context, so no state is shared with earlier copies.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference is equal immediately. Otherwise AbstractDate must agree and o must be
		// a TimeHHMMDate, so a different AbstractDate subtype with equal state is unequal.
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context))
		{
			if (o instanceof TimeHHMMDate)
			{
				equals = true;
			}
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// Validated once per context. A repeat visit returns the stored error, null when nothing
		// was found.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked before validateClass, so a cycle leading back here stops at the visited
			// check.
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
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element or map errors here. ClassTypeEngine.add receives nulls, so AbstractDate's
		// error is the only content.
		String emElementErrorsStr[] = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(
			typeId(),
			error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);
	}

	private static List<AttributeValidationError> validateAttributes(
		ValidateContext context,
		NMVersion version)
	{
		// No own attributes to validate, so this is always null.
		List<AttributeValidationError> errors = null;

		return errors;
	}

	@Override
	public TimeHHMMDate deepCopy(CopyContext context)
	{
		TimeHHMMDate copy = new TimeHHMMDate();
		deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * Copies the attributes into the copy.
	 *
	 * @param copy
	 *            a copy of this object
	 * @param context
	 *            the {@code CopyContext}
	 */
	protected void deepCopyAttributes(TimeHHMMDate copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null o gives a null delta, left FALSE and right TRUE. A type-id mismatch gives
			// only a type-id delta, and attributes are not compared.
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
				// Equal type ids are taken to mean o is a TimeHHMMDate.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((TimeHHMMDate) o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is recorded, so a pair with no difference stores no details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Returns a list of {@code AttributeDelta} comparing the attributes of this object with the attributes of {@code that}
	 * @param that the object to compare with
	 * @param context the {@code DeltaContext}
	 * @return a list of {@code AttributeDelta} comparing the attributes of this object with the attributes of {@code that}
	 */
	protected List<AttributeDelta> deltaAttributes(TimeHHMMDate that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		deltas = super.deltaAttributes(that, context);

		return deltas;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}
}
