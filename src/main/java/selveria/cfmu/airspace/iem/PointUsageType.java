/*
 * Enumerates how a point is used, as a model enum that every NMVersion supports and whose
 * validation never reports an error. delta builds an EnumTypeDelta from up to three parts: a null
 * delta when the other side is missing, a type-id delta when it belongs to another type, and a
 * value delta over the constant names. Each compared pair is cached in the DeltaContext. The
 * nested Engine supplies this class and typed arrays to the enum engine.
 */
package selveria.cfmu.airspace.iem;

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

public enum PointUsageType implements ModelEnum
{
	FraEntry,
	FraExit,
	FraIntermediate,
	FraArrival,
	FraDeparture,
	Terminal,
	EnRoute,
	Military,
	Vfr,
	OceanicEntryExit,
	LandFall,
	;

	private static final long serialVersionUID = 1;

	/**
	 * Default version for validate(role). It is built from 24.0.0 and passed to the overload that
	 * returns null.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final String TYPE_ID = "airspace_PointUsageType";

	public static final class Engine extends EnumEngine
	{
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(PointUsageType.class);
		}

		@Override
		public PointUsageType[] createArray(final int length)
		{
			return new PointUsageType[length];
		}
	}

	PointUsageType()
	{
	}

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
	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	@Override
	public EnumTypeValidationError validate(final String role)
	{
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
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A repeat request for the same pair returns the cached result. That result is null when
		// none of the three parts was set.
		if (context.wasVisited(identityPair))
			{
				delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
			}
		else
			{
				context.setVisited(identityPair);
				if (o == null)
					{
						// A missing other side is recorded as a null delta with left false and
						// right true. The value is still compared against null after that.
						delta = new EnumTypeDelta();
						final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
						nullDelta.setLeft(Boolean.FALSE);
						nullDelta.setRight(Boolean.TRUE);
						delta.setNullDelta(nullDelta);
					}
				else if (! typeId().equals(o.typeId()))
					{
						delta = new EnumTypeDelta();
						final StringTypeDelta typeIdDelta = new StringTypeDelta();
						typeIdDelta.setLeft(typeId());
						typeIdDelta.setRight(o.typeId());
						delta.setTypeIdDelta(typeIdDelta);
					}
				// The value is the enum name, for example FraEntry against FraExit; a null o gives
				// a null right-hand value.
				final String oValue = o == null ? null : o.toString();
				final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
				if (valueDelta != null)
					{
						if (delta == null)
							{
								delta = new EnumTypeDelta();
							}
						delta.setValueDelta(valueDelta);
					}
				// The result is stored even when null, so a second call for the pair finds it.
				context.setVisitedDetails(identityPair, delta);
			}
		return delta;
	}
}
