/*
 * Defines a model enum, with no constants yet, together with the framework operations on it:
 * validation that always returns null and a delta that compares constant names. delta(o) supplies
 * a fresh IEM context and forwards to delta(o, context). That method follows the same steps as the
 * other enum type in this document: record the pair, flag a null or differing type id, then
 * compare names and cache the result.
 */
package selveria.cfmu.evita.iem;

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
 * Enum values for the type attribute of EntityQuery, EntitySummary and SelectorEntities.
 */
public enum EntityType implements ModelEnum
{
	/**
	 * The constant list is empty, so no value of this type exists yet.
	 */
	;

	private static final long serialVersionUID = 1;

	/**
	 * Compared in delta() against the other object's type id.
	 */
	public static final String TYPE_ID = "evita_EntityType";

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	/**
	 * Every constant is valid in every version.
	 */
	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	/**
	 * Default version for validate(role); that overload still returns null like the others.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * The version is filled in, but the result is null like that of the other overloads.
	 */
	public EnumTypeValidationError validate(final String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * The enum constants carry no checks, so validation never reports an error.
	 */
	public EnumTypeValidationError validate(final String role, final NMVersion version)
	{
		return null;
	}

	public EnumTypeValidationError validate(final ValidateContext context)
	{
		return null;
	}

	public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		return null;
	}

	public EnumTypeDelta delta(final ModelObject o)
	{
		// Each call gets a fresh IEM context.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * The value is compared even after a null or type mismatch, and the result is cached even when
	 * null.
	 */
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context)
	{
		EnumTypeDelta delta = null;
		// Visits are keyed on the pair of this constant and o.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			//	Already compared by someone else
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// The pair is marked before comparing, so re-entering the same pair returns the cached
			// entry.
			context.setVisited(identityPair);
			if (o == null)
			{
				// For a null other object, left false marks this side as present and right true
				// marks the null side.
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// A type id mismatch records both ids, and the name comparison below still runs.
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// The constant names are compared as strings; a null argument compares against null.
			final String oValue = (o != null) ? o.toString() : null;
			// The shared StringTypeEngine compares the two names using the same context.
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null)
			{
				// Creates the delta only when the names differ and no null or type delta was
				// already made.
				if (delta == null)
					delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	public static final class Engine extends EnumEngine
	{
		public static final Engine instance = new Engine();

		private Engine()
		{
			// This registers EntityType.class with the generic enum engine. The constructor is
			// private, so instance is the only engine.
			super(EntityType.class);
		}

	    /**
	     * Lets the generic enum engine build arrays of this enum's type.
	     */
	    public EntityType[] createArray(final int length)
	    {
	        return new EntityType[length];
	    }
	}
}
