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
 * Final AbstractDate subtype without fields of its own. Copy, equality, hash, validation and delta
 * defer to AbstractDate; the type id and the concrete class checked are all it adds.
 */
public final class TimeHHMMSS extends AbstractDate
{
	private static final long serialVersionUID = 1L;

	/**
	 * Engine class implementation for {@code TimeHHMMSS}
	 */
	public final static class Engine extends AbstractDate.Engine
	{
		/**
		 * the {@code Engine} instance
		 */
		public final static Engine instance = new Engine(
			TimeHHMMSS.class,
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
		 * creates an instance of {@code TimeHHMMSS}
		 * @return {@code TimeHHMMSS}
		 */
		@Override
		public TimeHHMMSS create()
		{
			return new TimeHHMMSS();
		}
	}

	/**
	 * the attributes associated with {@code TimeHHMMSS}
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
	 * {@code typeId()} is the identifier for all {@code TimeHHMMSS} objects
	 */
	public final static String TYPE_ID = "_TimeHHMMSS";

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
		// TYPE_ID answers for this class and for its direct superclass, so a call on behalf of
		// AbstractDate sees this subtype's id. Any other invoker class is left to AbstractDate.
		return invokerClass == TimeHHMMSS.class
				|| invokerClass == TimeHHMMSS.class.getSuperclass() ? TYPE_ID
				: super.typeId(invokerClass);
	}

	@Override
	public int hashCode()
	{
		// The hash stays AbstractDate's, consistent with deepEquals adding only a class check.
		int code = super.hashCode();

		return code;
	}

	@Override
	public TimeHHMMSS copy()
	{
		// A fresh IEM copy context per call keeps each copy independent.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference is equal at once. Otherwise AbstractDate must agree and o must be a
		// TimeHHMMSS, so another AbstractDate subtype with equal state is not equal.
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context))
		{
			if (o instanceof TimeHHMMSS)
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
		// One validation per object per context. A later visit returns the stored error, null when
		// nothing was found.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked before validateClass, so a reference cycle returning here ends at the visited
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
		// No element or map errors of its own. Passing nulls leaves AbstractDate's error as the
		// only content of the result.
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
		// No own attributes, so this is always null.
		List<AttributeValidationError> errors = null;

		return errors;
	}

	@Override
	public TimeHHMMSS deepCopy(CopyContext context)
	{
		TimeHHMMSS copy = new TimeHHMMSS();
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
	protected void deepCopyAttributes(TimeHHMMSS copy, CopyContext context)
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

			// A null o gives a null delta, left FALSE and right TRUE. A differing type id gives a
			// type-id delta only, without comparing attributes.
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
				// Equal type ids are taken to mean o is a TimeHHMMSS.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((TimeHHMMSS) o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored, so a pair with no difference leaves no details
			// behind.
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
	protected List<AttributeDelta> deltaAttributes(TimeHHMMSS that, DeltaContext context)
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
