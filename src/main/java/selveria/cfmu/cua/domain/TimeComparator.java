/*
 * Compares and checks a two-value enum for the model framework. It reports a fixed type id, serves
 * as its own delta id, accepts every version, and never returns a validation error. Its single
 * Engine builds typed arrays. delta records each (this, other) pair in the DeltaContext so a
 * repeated pair returns the stored result, then gathers null, type-id and value differences into
 * one EnumTypeDelta.
 */
package selveria.cfmu.cua.domain;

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

public enum TimeComparator implements ModelEnum
{
	// start of enum values

	Earliest,
    Latest;

	// end of enum values

	private static final long serialVersionUID = 1L;

	/**
	 * Passed by the single-argument validate; the two-argument form ignores it.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]
	{ 24, 0, 0 });

	/**
	 * Engine class implementation for {@code TimeComparator}
	 */
	public final static class Engine extends EnumEngine
	{
		/**
		 * the {@code Engine} instance
		 */
		public final static Engine instance = new Engine();

		/**
		 * Private, so the shared instance is the only Engine.
		 */
		private Engine()
		{
			super(TimeComparator.class);
		}

		/**
		 * creates an array of {@code TimeComparator}
		 * @param length number of elements in the array, each element initialised with {code null} value reference
		 * @return an array of type {code TimeComparator[length]}
		 */
		@Override
		public TimeComparator[] createArray(int length)
		{
			return new TimeComparator[length];
		}
	}

	/**
	 * {@code typeId()} is the identifier for all {@code TimeComparator} elements
	 */
	public static final String TYPE_ID = "_TimeComparator";

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId()
	{
		// The constant itself is its delta identity.
		return this;
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String)
	 */
	@Override
	public EnumTypeValidationError validate(String role)
	{
		// Always yields null, since the overload it delegates to returns null.
		return validate(role, CURRENT_VERSION);
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext)
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
	 */
	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#delta(selveria.cfmu.common.em.ModelObject)
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o)
	{
		// A fresh IEM context, so no visited pairs carry over between calls.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelEnum#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			// The pair is marked before comparing, while its result is stored only at the end.
			context.setVisited(identityPair);

			// Left FALSE and right TRUE record that this side is present and the other is null.
			if (o == null)
			{
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// Left is this type id and right is the other's, e.g. "_TimeComparator" against
				// "_TimeHHMM"; not exclusive, since the value comparison below still runs.
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// Enum toString gives the constant name here, so Earliest against Latest compares
			// "Earliest" with "Latest".
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null)
			{
				// Reuses any null or type-id delta, so all differences land in one object.
				if (delta == null)
				{
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a pair with no difference is cached as null.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}
}
