/*
 * Defines the three submission-type constants of the flight RPL model, with the hooks this model's
 * enum types provide: a type id, a singleton engine that builds typed arrays, validation, and a
 * delta against another model object. Validation accepts every constant under any role, context or
 * version. The delta compares null-ness, type id and the constant's name, and caches its result
 * per object pair in the supplied DeltaContext.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

public enum SubmissionType implements ModelEnum
{
	NLST,
	RLST,
	UNDEF,

	;
	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
	public static final String TYPE_ID = "_flight_rpl_SubmissionType";

	public static final class Engine
		extends EnumEngine
	{
		/**
		 * Single shared engine; the private constructor keeps it the only instance.
		 */
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(SubmissionType.class);
		}

		/**
		 * Lets the generic EnumEngine create arrays typed as SubmissionType[].
		 */
		public SubmissionType[] createArray(int length)
		{
			return new SubmissionType[length];
		}
	}

	public String typeId()
	{
		return "_flight_rpl_SubmissionType";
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

	/**
	 * Every validate overload returns null, so no constant is reported as invalid.
	 */
	public EnumTypeValidationError validate(String role, NMVersion version)
	{
		EnumTypeValidationError error = null;
		return error;
	}

	public EnumTypeValidationError validate(ValidateContext context)
	{
		EnumTypeValidationError error = null;
		return error;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		EnumTypeValidationError error = null;
		return error;
	}

	public EnumTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * The pair is marked visited before any work, so a repeated pair returns the stored result. A
	 * null argument gives a null delta (left false, right true), and a foreign type id gives a
	 * type id delta. In both cases the name comparison still runs and may add a value delta to the
	 * same object. Example: NLST against RLST shares the type id, so only a value delta of "NLST"
	 * versus "RLST" can be set.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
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
			else if (!typeId().equals(o.typeId()))
			{
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null)
			{
				if (delta == null)
				{
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Stored even when null, so a revisit of an unchanged pair also yields null.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
