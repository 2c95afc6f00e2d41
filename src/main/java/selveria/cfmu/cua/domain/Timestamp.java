/*
 * Concrete, final date type built on AbstractDate that adds no state of its own. Copying,
 * equality, validation and delta each call AbstractDate for the inherited part and add only this
 * class's type check or type id. Validation results are cached in the ValidateContext keyed by
 * this object, and delta results in the DeltaContext keyed by the (this, other) pair. The nested
 * Engine singleton is registered as concrete and final and creates empty instances for the
 * framework to fill.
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

public final class Timestamp extends AbstractDate
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_Timestamp";

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	public String typeId(Class<?> invokerClass)
	{
		// Answers with this class's id when asked on behalf of Timestamp or its direct superclass,
		// so code in AbstractDate sees "_Timestamp". Any other invoker class is passed up to the
		// superclass.
		return invokerClass == Timestamp.class || invokerClass == Timestamp.class.getSuperclass() ? Timestamp.TYPE_ID : super.typeId(invokerClass);
	}

	/**
	 * Attribute names for version checks; time is reported as supported by every version.
	 */
	public static enum Attributes implements Versioned
	{
		time;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * Uses only the superclass hash, matching deepEquals, which compares no fields of its own.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		return code;
	}

	public Timestamp copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Identity returns true at once. Otherwise the result is true only if AbstractDate's
	 * comparison passes and o is also a Timestamp. An object of another AbstractDate type with the
	 * same inherited values therefore compares unequal here.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		if(!equals)
		{
			if(super.deepEquals(o, context))
			{
				if(o instanceof Timestamp)
				{
					equals = true;
				}
			}
		}
		return equals;
	}

	/**
	 * Caches per object: the first call marks this as visited and stores the error (possibly
	 * null), and later calls in the same context return the stored value.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if(context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Merges the superclass error with this class's attribute errors under this type id. It passes
	 * no element errors and no extra validation errors.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Declares no attributes to check, so it always returns null.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		
		return errors;
	}

	/**
	 * Creates an empty instance, then lets the attribute copy chain fill in the inherited state
	 * through the shared context.
	 */
	public Timestamp deepCopy(CopyContext context)
	{
		Timestamp copy = new Timestamp();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(Timestamp copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
	}

	/**
	 * A null o or a different type id gives a delta at once. Otherwise the attribute deltas are
	 * compared, and a ClassTypeDelta is created only when that list is non-null. Equal timestamps
	 * therefore yield null.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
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
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast is guarded by the type-id check above, so o has this class's id here.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((Timestamp)o, context);
				if(attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					// The array is sized to the list, so toArray fills it exactly.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Unlike the enum types, only non-null results are stored as visited details.
			if(delta != null) context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	/**
	 * Contributes only the inherited attribute deltas.
	 */
	protected List<AttributeDelta> deltaAttributes(Timestamp that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}

	public static final class Engine extends AbstractDate.Engine
	{
		/**
		 * Registered with isAbstract false and isFinal true, matching the final class declaration.
		 */
		public static final Engine instance = new Engine(Timestamp.class, false, true);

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
		public Timestamp create()
		{
			return new Timestamp();
		}
	}
}
