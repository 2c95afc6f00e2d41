/*
 * Lists the four outcome codes an action can report and gives them model-object behaviour. Engine
 * builds typed arrays, and every validate overload returns null. delta compares this constant with
 * another model object by null state, type id and constant name. It records each compared pair in
 * the DeltaContext, so a repeat comparison returns the stored result.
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

public enum ActionStatus implements ModelEnum
{
	OK, 
	OBJECT_NOT_FOUND, 
	OBJECT_OUTDATED, 
	INTERNAL_SERVER_ERROR;

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_ActionStatus";

	public static final class Engine extends EnumEngine
	{

		public static final Engine instance = new Engine();

		/**
		 * The constructor is private, so instance is the only Engine.
		 */
		private Engine()
		{
			super(ActionStatus.class);
		}

		public ActionStatus[] createArray(int length)
		{
			return new ActionStatus[length];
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

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public EnumTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Returns null for every role and version, as the other validate overloads do.
	 */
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

		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already seen returns its stored delta, which may be null, without comparing
		// again.
		if (context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			// The pair is marked visited before the comparison, so a recursive return to it stops
			// here instead of looping.
			context.setVisited(identityPair);

			if (o == null)
			{
				// A null other yields a null-flag delta with left false and right true.
				delta = new EnumTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				// Different type ids record both ids, and the values are still compared below.
				delta = new EnumTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			// Values are compared by constant name; for example, OK against OBJECT_OUTDATED gives
			// a value delta from "OK" to "OBJECT_OUTDATED". If the string engine returns null and
			// neither branch above ran, the result stays null.
			final String oValue = (o == null) ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null)
			{
				if (delta == null) delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}

			// Stores the result, null included, for later lookups of this pair.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

} // end of enum ActionStatus

// end of ActionStatus.java
