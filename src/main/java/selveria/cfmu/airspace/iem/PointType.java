/*
 * Lists the point kinds as a model enum that every NMVersion supports and whose validate overloads
 * all return null. delta compares a constant with another model object through a DeltaContext that
 * remembers each visited pair. It records a null delta, a type-id delta and a value delta built
 * from the two toString names. The nested Engine hands this class to the generic enum engine and
 * builds typed arrays.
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

public enum PointType implements ModelEnum
{
	NVA,
	PWP,
	ICP,
	GEO,
	RFP,
	RAD,
	TER,
	BDY,
	COR,
	;

	private static final long serialVersionUID = 1;

	/**
	 * Used only when validate gets just a role. It is built from 24.0.0 and reaches the overload
	 * that returns null.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final String TYPE_ID = "airspace_PointType";

	public static final class Engine extends EnumEngine
	{
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(PointType.class);
		}

		@Override
		public PointType[] createArray(final int length)
		{
			return new PointType[length];
		}
	}

	PointType()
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
		// The pair of this and o keys the context, so a repeat request for the same pair returns
		// the stored result instead of recomputing.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
			{
				delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
			}
		else
			{
				// The pair is marked visited before the result is built, and the result is stored
				// under it at the end.
				context.setVisited(identityPair);
				if (o == null)
					{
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
				final String oValue = o == null ? null : o.toString();
				// Compares names, for example RFP against RAD. A new EnumTypeDelta is created here
				// only if the string engine reports a difference and no earlier branch made one.
				final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
				if (valueDelta != null)
					{
						if (delta == null)
							{
								delta = new EnumTypeDelta();
							}
						delta.setValueDelta(valueDelta);
					}
				context.setVisitedDetails(identityPair, delta);
			}
		return delta;
	}
}
