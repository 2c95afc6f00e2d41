/*
 * Defines the two bulk run kinds as an exchange-model enum with its own engine and delta logic.
 * Validation always passes, since every validate overload returns null and isSupportedBy accepts
 * any version. delta compares this constant with another model object, recording a null
 * difference, a type-id difference and a name difference, and caches the result in the
 * DeltaContext by object pair so a repeated pair is computed once.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

public enum BulkRunType implements ModelEnum
{
	COMPLETE,
	INCREMENTAL;

	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 } );

	public static final class Engine extends EnumEngine
	{
		/**
		 *
		 * Constructor.
		 *
		 */
		private Engine()
		{
			super(BulkRunType.class);
		}


		/**
		 * Single engine instance; BulkRun's attribute engine wraps it for the run type field.
		 */
		public static final Engine instance = new Engine();

		@Override
		public BulkRunType[] createArray(final int length)
		{
			// Builds a typed array so the engine's callers can hold values as BulkRunType[].
			return new BulkRunType[length];
		}
	}

	public static final String TYPE_ID = "_flight_rpl_BulkRunType";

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

	/**
	 * Check for support.
	 *
	 * @param version
	 *                  The version to check.
	 *
	 * @return TRUE to indicate support.
	 */
	public boolean isSupportedBy(final NMVersion version)
    {
	    return true;
    }

	@Override
	public EnumTypeValidationError validate(final String role)
	{
		// Forwards with the current version, but the versioned form below returns null too, so no
		// error is ever produced.
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(final String role, final NMVersion version)
	{
		return null;
	}

	@Override
	public EnumTypeValidationError validate(final ValidateContext context)
	{
		return null;
	}

	@Override
	public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		return null;
	}

	@Override
	public EnumTypeDelta delta(final ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

    @Override
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
		EnumTypeDelta delta = null;
		// The pair of this constant and o is the cache key for this comparison within the context.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			// A pair already visited reuses its stored result, which may be null when no
			// difference was found.
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marking before computing means a nested request for the same pair during this call
			// finds it visited.
			context.setVisited(identityPair);

			if (o == null)
			{
				// A null other side gives a null delta of false on the left and true on the right,
				// then the name compare below runs against null.
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			// Names are compared as strings, so COMPLETE against INCREMENTAL gives a value delta,
			// while COMPLETE against COMPLETE gives none if StringTypeEngine returns null for
			// equal strings.
			final String oValue = o == null ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),
				oValue, context);

			if (valueDelta != null)
			{
				// The delta object is created only here when no null or type difference came
				// first, so an unchanged value keeps the overall result null.
				if (delta == null)
				{
					delta = new EnumTypeDelta();
				}

				delta.setValueDelta(valueDelta);
			}

			// The result is stored even when null, so a later lookup of the same pair returns the
			// same answer.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}
}
