package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * <p/>
 * <strong>IEM Enumeration Type</strong>
 * <p/>
 */
public enum DataAvailabilityStatus
	implements ModelEnum
{
    /**
     * The declaration order fixes ordinal(); the delta compares the constant names returned by
     * toString().
     */
    AVAILABLE,
    NOT_YET_AVAILABLE,
    NO_LONGER_AVAILABLE,
    NOT_PROVIDED,
    NOT_AVAILABLE;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[] {24, 0, 0});
	public static final String TYPE_ID = "_map_DataAvailabilityStatus";

	public static final class Engine extends EnumEngine
	{
		/** Singleton engine instance.*/
		public static final Engine instance = new Engine();

		/**
		 * Construct the single engine for this type.
		 */
		private Engine()
		{
			super(DataAvailabilityStatus.class);
		}

		/** {@inheritDoc} */
		public DataAvailabilityStatus[] createArray(
			final int	size)
		{
			// Creates an empty array of the given length for the engine to fill.
			return new DataAvailabilityStatus[size];
		}
	}

	public String typeId()
	{
		return TYPE_ID;
	}
	public Object deltaId()
	{
		return this;
	}
	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	/**
	 * {@inheritDoc}
	 * The current version for this model object is {@code 24.0.0}
	 */
	public EnumTypeValidationError validate(
		final	String	role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	public EnumTypeValidationError validate(
		final String role,
		final NMVersion version)
	{
		// Every constant is valid for every version, so this always returns null.
		return null;
	}

	/**
	 * {@inheritDoc}
	 * The current version for this model object is {@code 24.0.0}
	 */
	public EnumTypeValidationError validate(
		final ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	public EnumTypeValidationError validate(
		final ValidateContext context,
		final NMVersion   version)
	{
		// Always null, whatever the context or version.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public EnumTypeDelta delta(
		final ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * {@inheritDoc}
	 */
	public EnumTypeDelta delta(
		final ModelObject o,
		final DeltaContext context)
	{
		EnumTypeDelta delta = null;

		final IdentityPair<ModelObject> identityPair =
			new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			// The pair has already been visited,
			// just re-use the pre-computed result.
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			// Indicate we've visited
			context.setVisited(identityPair);

			// Now test whether o is null...
			if (o == null)
			{
				// null delta is set...
				delta = new EnumTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}

			// ...not null and can be compared with this
			else if (!typeId().equals(o.typeId()))
			{
				// typeId values don't match...
				// create a EnumTypeDelta with
				// the string type delta.
				delta = new EnumTypeDelta();

				// Set string type delta
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			// Compute value string type delta
			final String oValue = (o == null ? null : o.toString());
			final StringTypeDelta valueDelta =
				StringTypeEngine.instance.delta(
					toString(),
					oValue,
					context);
			if (valueDelta != null)
			{
				// Reached when the type ids match but the constant names differ.
				if (delta==null)
				{
					// typeId is fine, but value isn't
					delta = new EnumTypeDelta();

				}
				delta.setValueDelta(valueDelta);
			}

			// The result is stored even when it is null, so a second visit to the same pair reuses
			// it.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}
}
