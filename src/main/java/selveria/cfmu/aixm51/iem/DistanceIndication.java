/*
 * Models a feature that declares no attributes of its own; its per-period data lives in
 * DistanceIndicationTimeSlice objects. Every operation therefore passes inherited state to Feature
 * and adds only type identification. copy and deepCopy build a fresh instance and let the
 * superclass fill it. deepEquals, validate and delta first handle identity, type and
 * visited-object bookkeeping, then hand the attribute work to the superclass. The nested Engine
 * singleton creates instances for the model framework.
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

/**
 * Distance indication is used to communicate to aircraft the distance to navaid
 * point that is used together with other distance indications to determine the
 * position of the aircraft  in 3D space.
 */
public class DistanceIndication
   extends Feature<DistanceIndicationTimeSlice>
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "aixm51_DistanceIndication";

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId()
	{
		// The instance itself serves as its delta identity.
		return this;
	}

	@Override
	public String typeId(final Class<?> invokerClass)
	{
		// Returns TYPE_ID when called for this class or its direct superclass, so a call made from
		// Feature's code still yields this concrete id. Any other invoker class is resolved by
		// super.
		return (invokerClass == DistanceIndication.class || invokerClass == DistanceIndication.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		//always supported
		return true;
	}

	/**
	 * Lists only inherited attribute names; this class adds none.
	 */
	public static enum Attributes
	   implements Versioned
	{
		gmlIdentifier,
		gmlId,
		lifeTime,
		timeSlices;


		/**
     * Attributes are always supported.
     *
     * @param version NM version passed to provide version specific support
     *                information
     * @return whether the attribute is supported or not
     */
		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true; //supported by default
		}
	};

	@Override
	public int hashCode()
	{
		// No declared fields exist, so the inherited hash is returned unchanged.
		int code = super.hashCode();

		return code;
	}

	@Override
	public DistanceIndication copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		boolean equals = (this == o);

		// Identity returns true at once. Otherwise super compares the inherited state, and the
		// instanceof check rejects other feature types; there are no declared attributes left to
		// compare.
		if (!equals && super.deepEquals(o, context) && (o instanceof DistanceIndication))
		{
			equals = true;
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;

		// Marking the object visited before validating means a reference cycle that leads back
		// here takes the first branch instead of recursing without end. It receives whatever
		// details are stored at that moment.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			// Stores the result so that later visits in the same context reuse it instead of
			// validating again.
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		final ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// Merges the superclass error with this class's attribute errors, which are always null
		// here, under this class's type id. The two null arguments add no element-level or keyed
		// errors.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	@SuppressWarnings ("all")
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
	{
		// With no declared attributes, null stands for "no attribute errors".
		List<AttributeValidationError> errors = null;

		return errors;
	}

	@Override
	public DistanceIndication deepCopy(final CopyContext context)
	{
		final DistanceIndication copy = new DistanceIndication();

		// The superclass fills in the inherited fields of the new instance.
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(final DistanceIndication copy, final CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
	}

	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair of both objects is the memo key, so the same comparison reached twice through
		// shared references is computed only once.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null counterpart yields a delta that records only nullness: FALSE for this side
			// and TRUE for o.
			if (o == null)
			{
				delta = new ClassTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (! typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((DistanceIndication)o, context);

				// A null list means no inherited attribute differs; delta stays null and the
				// method returns null.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored, so a matching pair is marked visited without
			// details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final DistanceIndication that, final DeltaContext context)
	{
		// Only inherited attributes exist, so the superclass list is returned as is.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}

	public static class Engine
	   extends Feature.Engine
	{
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * Singleton engine registered with both the abstract and final flags false.
		 */
		public final static Engine instance = new Engine(DistanceIndication.class, false, false);

		@Override
		protected void initialise()
		{
			super.initialise();
		}

		@Override
		public DistanceIndication create()
		{
			// Returns an empty instance for the caller to fill.
			return new DistanceIndication();
		}
	}
}
