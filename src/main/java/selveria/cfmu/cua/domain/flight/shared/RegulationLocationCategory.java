/*
 * Model enum for the three regulation location categories. Validation reports no error for any
 * constant, role or version. delta compares type ids and constant names, caching the result per
 * pair of objects in the DeltaContext.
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

public enum RegulationLocationCategory
	implements ModelEnum
{
	ARRIVAL,
	DEPARTURE,
	ENROUTE;

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_flight_shared_RegulationLocationCategory";

	/**
	 * Eagerly created singleton bound to this enum class; createArray gives arrays of the enum's
	 * own type rather than Object.
	 */
	public static final class Engine extends EnumEngine
	{
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(RegulationLocationCategory.class);
		}

		public RegulationLocationCategory[] createArray(int length)
		{
			return new RegulationLocationCategory[length];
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
	 * Any constant is a valid value, so every validate overload returns null.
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
			// The pair is marked visited before comparing; the computed delta, even null, is
			// stored at the end.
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

			// Values are compared by toString, the constant name. For example, ARRIVAL against
			// DEPARTURE gives only a value delta of "ARRIVAL" to "DEPARTURE", while ARRIVAL
			// against ARRIVAL gives null when the string engine finds no difference.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Unlike RegulationLocation.delta, this stores the result even when it is null.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
