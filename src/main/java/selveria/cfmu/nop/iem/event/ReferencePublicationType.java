/*
 * Defines five publication kinds as a model enum, with a singleton engine bound to this enum
 * class. Validation reports no error for any constant or version. A delta first records a null
 * right side or a type-id mismatch. It then compares the string forms of both values, and stores
 * the result in the context for that left/right pair.
 */
package selveria.cfmu.nop.iem.event;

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

public enum ReferencePublicationType
	implements ModelEnum
{
	NOTAM,
	AIP,
	AIP_SUP,
	MIL_AIP_SUP,
	NOP_REPORT;

	static public final class Engine
		extends EnumEngine
	{
		static public final Engine instance = new Engine();

		private Engine()
		{
			super(ReferencePublicationType.class);
		}

		/**
		 * Returns a typed array whose slots are all null; a negative length throws
		 * NegativeArraySizeException.
		 */
		public ReferencePublicationType[] createArray(int length) {
			return new ReferencePublicationType[length];
		}
	}

	private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "nop_event_ReferencePublicationType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Role and version are ignored, so every constant passes validation.
     */
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    @Override
	public EnumTypeDelta delta(
		ModelObject rightSide)
	{
		// A fresh IEM context starts with no visited pairs, so nothing is reused from earlier
		// comparisons.
		return delta(rightSide, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(
		ModelObject rightSide,
		DeltaContext context)
	{
		EnumTypeDelta delta = null;

		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, rightSide);
		// A repeated left/right pair returns its stored delta, possibly null, without comparing
		// again.
		if (context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			if (rightSide == null)
			{
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(rightSide.typeId()))
			{
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(rightSide.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}

			// Value comparison runs even after a null or type-id difference; a null right side is
			// compared as null text. Example: AIP against AIP_SUP gives a value delta from "AIP"
			// to "AIP_SUP" and no type-id delta.
			final String rightSideValue = rightSide == null ? null : rightSide.toString();
			final StringTypeDelta valueDelta =
				StringTypeEngine.instance.delta(toString(), rightSideValue, context);

			if (valueDelta != null)
			{
				if (delta == null)
				{
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// A null result is stored too, so "no difference" is remembered for this pair.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

}
