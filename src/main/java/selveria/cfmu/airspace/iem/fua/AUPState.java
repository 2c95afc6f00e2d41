/*
 * Defines the four states INTENT, DRAFT, READY and RELEASED as a model enum. Every validation
 * overload reports no error, and delta compares the type id and constant name against another
 * model object. The nested Engine singleton gives the framework an enum engine and a typed array
 * factory.
 */
package selveria.cfmu.airspace.iem.fua;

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

public enum AUPState
	implements ModelEnum
{
	INTENT, DRAFT, READY, RELEASED;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	public static final String TYPE_ID = "airspace_fua_AUPState";

	public static final class Engine
		extends EnumEngine
	{
		public static final Engine instance = new Engine();

		/**
		 * The private constructor leaves instance as the only engine.
		 */
		private Engine()
		{
			super(AUPState.class);
		}

		@Override
		public AUPState[] createArray(int length)
		{
			return new AUPState[length];
		}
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

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * Each validate overload returns null, so a state never yields a validation error. This
	 * overload passes CURRENT_VERSION to the versioned one.
	 */
	@Override
	public EnumTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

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
	 * Unlike AUPSegment, the value comparison runs even after a null or type-id delta is built, so
	 * one result can carry both. For example, DRAFT against READY gives an EnumTypeDelta holding
	 * only a value delta between the names DRAFT and READY.
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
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

			// With a null partner, this constant's name is compared against null.
			String oValue = (o == null ? null : o.toString());
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
				this.toString(),
				oValue,
				context
			);
			if (valueDelta != null)
			{
				if(delta == null)
				{
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Details are stored even when delta is null, so a repeated pair returns null from the
			// visited branch.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

}
