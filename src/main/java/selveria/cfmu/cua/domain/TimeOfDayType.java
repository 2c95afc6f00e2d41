/*
 * Defines a two-valued model enumeration that the exchange-model engine can compare and validate.
 * A singleton Engine registers the enum class and builds typed arrays for it. Every validate
 * overload reports no error. delta compares this constant with another model object and stores
 * each result in the DeltaContext under the (this, other) pair, so later or recursive comparisons
 * of the same pair in that context reuse it.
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

public enum TimeOfDayType implements ModelEnum
{
	Standard, Extended;

	private static final long serialVersionUID = 1L;

	/**
	 * Version used by the one-argument validate; every validate overload returns null, so this
	 * value does not change the outcome.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final String TYPE_ID = "_TimeOfDayType";

	public static final class Engine extends EnumEngine
	{
		/**
		 * Single shared engine; the private constructor keeps it the only instance.
		 */
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(TimeOfDayType.class);
		}

		@Override
		public TimeOfDayType[] createArray(int length)
		{
			return new TimeOfDayType[length];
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

	/**
	 * A null o gives a null-flag delta (left false, right true), and a different type id gives a
	 * type-id delta. In every case the names are then compared as strings, and any value delta is
	 * added to the same result. Standard against Standard gives null when the string engine
	 * reports no difference.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// The visited check comes first, so a pair already handled in this context returns its
		// stored result, including a stored null.
		if(context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// The pair is marked before any work, so a re-entrant call for the same pair sees it
			// as already visited.
			context.setVisited(identityPair);
			if(o == null)
			{
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId()))
			{
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// When o is null the name is compared against null, so the null delta can also carry a
			// value delta.
			String oValue = o == null ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if(valueDelta != null)
			{
				if(delta == null) delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}
			// The result is stored even when null, so "no difference" is cached like any other
			// outcome.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
