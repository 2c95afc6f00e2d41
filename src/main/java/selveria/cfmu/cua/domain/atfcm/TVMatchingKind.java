/*
 * Lists four matching kinds, TV, TR, TO and IO, as a model enum with its own type id. The nested
 * Engine registers the enum class with EnumEngine and builds typed arrays. Every validate overload
 * returns null. delta records a null or type-id difference and also compares constant names as
 * strings through StringTypeEngine.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public enum TVMatchingKind implements ModelEnum
{

	TV,

	TR,

	TO,

	IO;

	public static final class Engine extends EnumEngine
	{

		/**
		 * Single engine instance; the private constructor prevents any other.
		 */
		public final static Engine instance = new Engine();

		private Engine()
		{
			super(TVMatchingKind.class);
		}

		@Override
		public TVMatchingKind[] createArray(int length)
		{
			return new TVMatchingKind[length];
		}
	}

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_TVMatchingKind";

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

	/**
	 * The current version of the model. Used to validate the content of an
	 * object.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public EnumTypeValidationError validate(String role)
	{
		// Passes CURRENT_VERSION, but the version overload returns null anyway.
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String role, NMVersion version)
	{
		// No error is reported for any constant, role or version.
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

	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;
		// The pair of this and the other object keys the visited state, so a repeated comparison
		// in the same context returns the stored delta.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			if (o == null)
			{
				// A null other object gives a null delta with left FALSE and right TRUE.
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// The names are compared even after a null or type-id difference, so a null other is
			// compared as the name against null, and TV against TR compares "TV" with "TR".
			final String oValue = (o == null ? null : o.toString());
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null)
			{
				if (delta == null)
				{
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// The result is stored even when it is null.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
