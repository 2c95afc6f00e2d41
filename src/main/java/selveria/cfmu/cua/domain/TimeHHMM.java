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
 * all defer to AbstractDate and differ only in the type id and the concrete class checked.
 */
public final class TimeHHMM extends AbstractDate
{
	private static final long serialVersionUID = 1L;

	/**
	 * Engine class implementation for {@code TimeHHMM}
	 */
	public final static class Engine extends AbstractDate.Engine
	{
		/**
		 * the {@code Engine} instance
		 */
		public final static Engine instance = new Engine(
			TimeHHMM.class,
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
		 * creates an instance of {@code TimeHHMM}
		 * @return {@code TimeHHMM}
		 */
		@Override
		public TimeHHMM create()
		{
			return new TimeHHMM();
		}
	}

	/**
	 * the attributes associated with {@code TimeHHMM}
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
	 * {@code typeId()} is the identifier for all {@code TimeHHMM} objects
	 */
	public final static String TYPE_ID = "_TimeHHMM";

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
		// Returns TYPE_ID both for this class and for its direct superclass, so a call made on
		// behalf of AbstractDate gets this subtype's id. Any other invoker class is passed on to
		// AbstractDate.
		return invokerClass == TimeHHMM.class
				|| invokerClass == TimeHHMM.class.getSuperclass() ? TYPE_ID
				: super.typeId(invokerClass);
	}

	@Override
	public int hashCode()
	{
		// No own state to add, so the hash matches AbstractDate's, which fits deepEquals adding
		// only a class check.
		int code = super.hashCode();

		return code;
	}

	@Override
	public TimeHHMM copy()
	{
		// A new IEM copy context per call, so each copy is independent of any earlier copy run.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference is equal at once. Otherwise AbstractDate must match and o must also
		// be a TimeHHMM, so another AbstractDate subtype with equal state is not equal.
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context))
		{
			if (o instanceof TimeHHMM)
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
		// Each object is validated once per context. Later visits return the stored error, which
		// is null when nothing was found.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked before validateClass, so a reference cycle back to this object ends at the
			// visited check.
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
		// No element or map errors of its own. ClassTypeEngine.add gets nulls for these, leaving
		// AbstractDate's error as the only source.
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
		// No attributes of its own to check, so this is always null.
		List<AttributeValidationError> errors = null;

		return errors;
	}

	@Override
	public TimeHHMM deepCopy(CopyContext context)
	{
		TimeHHMM copy = new TimeHHMM();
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
	protected void deepCopyAttributes(TimeHHMM copy, CopyContext context)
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

			// A null o gives a null delta with left FALSE and right TRUE. A different type id
			// gives only a type-id delta, and attributes are not compared.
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
				// Equal type ids are taken to mean o is a TimeHHMM.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((TimeHHMM) o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored, so a pair with no difference leaves no details in
			// the context.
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
	protected List<AttributeDelta> deltaAttributes(TimeHHMM that, DeltaContext context)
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
