/*
 * Defines a concrete model type that adds nothing to NonCoUnit except its own type id. Copy,
 * equality, validation and delta therefore pass the attribute work to the superclass and tag the
 * result with this type. Validation and delta results are memoised in the caller's context, keyed
 * by this object or by the (this, other) pair, so a cyclic object graph is walked only once. The
 * nested Engine holds a shared instance whose create method builds new objects.
 */
package selveria.cfmu.cua.domain.env.ut;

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
* Model object with no attributes of its own; all attributes come from NonCoUnit.<br>
* <br>
*
* @see NonCoUnit
* @see selveria.cfmu.common.em.ModelObject
*/
public class  Aoro extends NonCoUnit
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stamped on every delta and validation result produced here, and compared with the other
	 * object's typeId() inside delta to decide whether attributes can be compared at all.
	 */
	public final static String TYPE_ID = "_env_ut_Aoro";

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
		// For Aoro or its direct superclass NonCoUnit the answer is this type's id, so
		// typeId(NonCoUnit.class) on an Aoro gives "_env_ut_Aoro"; any other invoker class is
		// resolved by the superclass.
		if ( invokerClass == Aoro.class || invokerClass == Aoro.class.getSuperclass())
		{
			return TYPE_ID;
		}

		return super.typeId(invokerClass);
	}

	public int hashCode()
	{
		// No fields are added at this level, so the inherited hash is kept, in line with
		// deepEquals, which adds only a type check.
		int code = super.hashCode();

		return code;
	}

	public Aoro copy()
	{
		return deepCopy(new CopyContext( ExchangeModelType.IEM ));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference is equal at once; otherwise the inherited attributes must match and o
		// must be an Aoro or a subclass of it, so another NonCoUnit type is never equal.
		boolean equals = this == o;

		if (!equals && super.deepEquals(o, context))
		{
			if ( o instanceof Aoro )
			{
				equals = true;
			}
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// A second request within the same context returns the stored error instead of validating
		// again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marked before validating, so a reference cycle that leads back here takes the cached
			// branch instead of recursing.
			context.setVisited(this);

			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Folds the superclass result and this level's attribute errors, which are always null
		// here, into one error under this type id.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
			validationErrorsStr);
	}

	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		return errors;
	}

	public enum Attributes implements Versioned
	{
		uuid,
uid,
bid,
states;

		public boolean isSupportedBy(NMVersion version)
		{
			boolean isSupportedBy;

			switch (this)
			{
				case uuid :
isSupportedBy = true;
break;
case uid :
isSupportedBy = true;
break;
case bid :
isSupportedBy = true;
break;
case states :
isSupportedBy = true;
break;
// Unreached by the four current constants; a constant added without its own case would report
// unsupported.
default :
isSupportedBy = false;
			}

			return isSupportedBy;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		// The version argument is not read, so every version supports this type.
		return true;
	}

	public Aoro deepCopy(CopyContext context)
	{
		Aoro copy = new Aoro();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(Aoro copy, CopyContext context)
	{

		super.deepCopyAttributes(copy, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		// Cached per (this, o) identity pair, so meeting the same pair again returns the stored
		// delta.
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			if ( o == null)
			{
				// A null counterpart yields only a null flag, false on this side and true on the
				// other, with no attribute comparison.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// Differing type ids end the comparison with both ids recorded: left
				// "_env_ut_Aoro", right the other object's id.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = deltaAttributes((Aoro)o, context);

				// A null list means no attribute differs, so delta stays null.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored as the pair's details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(Aoro that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}

	public static class Engine extends NonCoUnit.Engine
	{
		/**
		 * Shared engine for this concrete type, built as neither abstract nor final.
		 */
		public final static Aoro.Engine instance = new Aoro.Engine(Aoro.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();
		}

		public Aoro create()
		{
			return new Aoro( );
		}

	}
}
