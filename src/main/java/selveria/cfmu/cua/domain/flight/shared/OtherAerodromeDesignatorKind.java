/*
 * Lists the two ways an other aerodrome can be designated, with an engine for arrays of the
 * constants and delta support. Validation never reports an error: every validate overload ends in
 * null. delta first checks for a null or differently typed object, then compares the constant
 * names as strings, so one result can hold several parts.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
 * The field is used to tell the NM if the aerodrome is defined by an ICAO airport/aerodrome designator or by the coordinates of the first/last point on the route.
 * <p>
 */
public enum OtherAerodromeDesignatorKind implements ModelEnum
{
	AerodromeDesignator,
	FirstLastPointOnRouteDesignator
	;

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_flight_shared_OtherAerodromeDesignatorKind";

	static public final class Engine extends EnumEngine
	{
		/**
		 * Shared engine; createArray builds typed arrays of this enum.
		 */
		public static final Engine instance = new Engine();
		private Engine() { super(OtherAerodromeDesignatorKind.class); }
		@Override
		public OtherAerodromeDesignatorKind[] createArray(int sz) { return new OtherAerodromeDesignatorKind[sz]; }
	}

	@Override
	public String typeId() { return TYPE_ID; }

	@Override
	public Object deltaId() { return this; }

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String role)
	{
		return validate( role, CURRENT_VERSION );
	}

	/**
	 * Always null, meaning no validation error for any role or version.
	 */
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version)
	{
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context)
	{
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Same visited-pair caching as the class delta, but the value comparison runs after the null
	 * and type checks instead of in their place.
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// Null other object: left false, right true, as in class deltas.
			if (o == null)
			{
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
				if (!typeId().equals(o.typeId()))
				{
					delta = new EnumTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}

			// The value is compared even after a null or type-id delta, so both parts can sit in
			// one EnumTypeDelta. With no toString override each constant compares by its name, for
			// example "AerodromeDesignator" against "FirstLastPointOnRouteDesignator"; a null
			// other object is compared as a null string.
			final String oValue = (o==null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null)
			{
				if (delta == null)
				{
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// The result is stored even when it is null, unlike the class delta, so a repeat
			// comparison returns the cached null.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}
}
