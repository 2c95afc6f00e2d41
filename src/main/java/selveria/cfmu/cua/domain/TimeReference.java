/*
 * Declares the model enumeration with constants SS and SR and plugs it into the exchange-model
 * engine the same way as the other enum types. Its nested Engine singleton registers the class and
 * creates typed arrays. Validation always returns no error. delta compares this constant with
 * another model object, first by null, then by type id, then by name. It keeps each result in the
 * DeltaContext keyed by the (this, other) pair, so a repeated comparison within one context is
 * answered from the cache.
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

public enum TimeReference implements ModelEnum
{
	SS, SR;

	private static final long serialVersionUID = 1L;

	/**
	 * Only read by validate(String); since validate always returns null, it has no effect on
	 * results.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public static final String TYPE_ID = "_TimeReference";

	public static final class Engine extends EnumEngine
	{
		/**
		 * Engine singleton, built once when the class is loaded.
		 */
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(TimeReference.class);
		}

		@Override
		public TimeReference[] createArray(int length)
		{
			return new TimeReference[length];
		}
	}

	/**
	 * Constant id that delta compares against o.typeId() to detect a different model type.
	 */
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
	 * Builds the result in up to three layers on one EnumTypeDelta: a null flag when o is null, a
	 * type-id change when the ids differ, and a value change when the string engine reports one.
	 * SS against SR gives a value delta only.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair seen before in this context returns its stored details without recomputing.
		if(context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marked as visited before comparing, so recursion through the same pair stops at the
			// check above.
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
			// o is only dereferenced when non-null; a null o is compared as a null string.
			String oValue = o == null ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if(valueDelta != null)
			{
				// Created lazily, so equal constants of the same type yield null.
				if(delta == null) delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}
			// Stored whether or not a difference was found.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
