/*
 * Defines four base kinds for a vertical distance and connects them to the model framework's enum
 * support. A singleton Engine creates typed arrays, and every validate overload returns null.
 * delta compares this constant with another model object and records each identity pair in the
 * context, so a repeated comparison reuses the stored outcome. It reports a null delta when the
 * other object is null and a type-id delta when the type ids differ. It also reports a value delta
 * from the string engine, which compares the constant names.
 */
package selveria.cfmu.aixm51.iem;

public enum ValDistanceVerticalBaseType implements selveria.cfmu.common.em.ModelEnum
{
	UNL, GND, FLOOR, CEILING;

	private static final long serialVersionUID = 1L;

	/**
	 * This is the version passed on by validate(role); the two-argument overload returns null for
	 * any version.
	 */
	private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24,0,0});

	public static final class Engine extends selveria.cfmu.common.em.engine.EnumEngine
	{
		/**
		 * This is the single engine; the private constructor prevents other instances.
		 */
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(ValDistanceVerticalBaseType.class);
		}

		@Override
		public ValDistanceVerticalBaseType[] createArray(int size)
		{
			return new ValDistanceVerticalBaseType[size];
		}
	}

	public static final String TYPE_ID = "aixm51_ValDistanceVerticalBaseType";

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
	{
		// Every constant reports support for every version.
		return true;
	}

	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version)
	{
		// Returns null for every constant and version, as do the other validate overloads.
		return null;
	}

	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context)
	{
		return null;
	}

	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
	{
		return null;
	}

	public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o)
	{
		return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context)
	{
		selveria.cfmu.common.iem.delta.EnumTypeDelta delta = null;
		final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
		// If this pair was already compared in the same context, the stored outcome is returned,
		// and that outcome can be null.
		if(context.wasVisited(identityPair))
		{
			delta = (selveria.cfmu.common.iem.delta.EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// When the other side is null, the null flags are recorded as false for this side and
			// true for the other.
			if(o == null)
			{
				delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
				if(!typeId().equals(o.typeId()))
				{
					delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
					final selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}
			// The value comparison runs even after a null or type-id difference; for GND against
			// FLOOR the string engine compares "GND" with "FLOOR".
			final String oValue = o == null ? null : o.toString();
			final selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta = selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(toString(), oValue, context);
			if(valueDelta != null)
			{
				if(delta == null)
				{
					delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// The outcome is stored even when it is null, so a revisit returns null without
			// comparing again.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
