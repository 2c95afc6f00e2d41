/*
 * Model enum listing the reasons a regulation can carry. No value, role or version fails
 * validation. delta reports a null other side, a differing type id and a differing constant name,
 * and caches the result per object pair in the DeltaContext.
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

public enum RegulationReason
	implements ModelEnum
{
	ACCIDENT_INCIDENT,
	ATC_CAPACITY,
	DEICING,
	EQUIPMENT_NON_ATC,
	AERODROME_CAPACITY,
	ATC_INDUSTRIAL_ACTION,
	NON_ATC_INDUSTRIAL_ACTION,
	WEATHER,
	AIRSPACE_ACTIVITY,
	SPECIAL_EVENT,
	ATC_ROUTINGS,
	ATC_STAFFING,
	ATC_EQUIPMENT,
	ENVIRONMENTAL_ISSUES,
	OTHERS;

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_flight_shared_RegulationReason";

	/**
	 * Eagerly created singleton bound to this enum class; createArray returns arrays typed as
	 * RegulationReason.
	 */
	public static final class Engine extends EnumEngine
	{
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(RegulationReason.class);
		}

		public RegulationReason[] createArray(int length)
		{
			return new RegulationReason[length];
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

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

	/**
	 * Defaults to version 24.0.0, but every validate overload returns null, since any constant is
	 * valid.
	 */
	public EnumTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion version)
	{
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context)
	{
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		return null;
	}

	public EnumTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked visited before comparing; the result, even null, is stored
			// afterwards.
			context.setVisited(identityPair);
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			// Constants are compared by name through toString. For example, WEATHER against
			// ATC_STAFFING gives a value delta of "WEATHER" to "ATC_STAFFING". A null other side
			// compares the name against null, adding a value delta next to the null delta if the
			// string engine reports one.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Stored even when null, so a repeat of the same pair reuses that outcome.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
