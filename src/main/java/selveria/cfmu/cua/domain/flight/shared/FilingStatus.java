/*
 * Enum model type for a filing status, with no constants, connected to the exchange-model
 * framework through ModelEnum and a nested EnumEngine. Validation always reports no error,
 * whatever the role, context or version. delta compares two values by type id and by their string
 * forms through the shared string engine. It records each pair in the DeltaContext, so a repeated
 * pair returns the stored result.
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
 * Filing status of a FilingReply.
 */
public enum FilingStatus implements ModelEnum
	{
	// No constants yet: none is named by the users of this enum.
	;
	private static final long serialVersionUID = 1L;

	/**
	 * Version that validate(role) passes on to the versioned overload.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Raw-type warnings are suppressed because EnumEngine is extended without a type argument.
	 */
	@SuppressWarnings("rawtypes")
	public final static class Engine extends EnumEngine
		{
		public final static Engine instance = new Engine();

		private Engine()
			{
			super(FilingStatus.class);
			}

		/**
		 * Lets the framework build typed arrays; for example, createArray(3) gives a FilingStatus
		 * array of three nulls.
		 */
		@Override
		public FilingStatus[] createArray(int length)
			{
			return new FilingStatus[length];
			}
		}

	public final static String TYPE_ID = "_flight_shared_FilingStatus";

	@Override
	public String typeId()
		{
		return TYPE_ID;
		}

	@Override
	public Object deltaId()
		{
		// The constant itself is its delta identity, so two uses of the same value share one
		// identity.
		return this;
		}

	@Override
	public boolean isSupportedBy(NMVersion version)
		{
		return true;
		}

	@Override
	public EnumTypeValidationError validate(String role)
		{
		return validate(role, CURRENT_VERSION);
		}

	/**
	 * Returns null for every role and version, so no value of this enum ever reports an error.
	 */
	public EnumTypeValidationError validate(String role, NMVersion version)
		{
		return null;
		}
		
	/**
	 * Returns null and, unlike the class types' validate, records nothing in the context.
	 */
	@Override
    public EnumTypeValidationError validate( ValidateContext context )
        {
        return null;
        }

	public EnumTypeValidationError validate( ValidateContext context, NMVersion version )
		{
		return null;
		}
	
	/**
	 * Starts a fresh IEM delta context for a one-off comparison.
	 */
	@Override
	public EnumTypeDelta delta(ModelObject o)
		{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
		}

	/**
	 * Builds one delta that can hold a null-side flag, a type-id difference and a value difference
	 * together. Example: comparing a constant with null sets the null delta (left false, right
	 * true). It then adds a value delta of this name against null, if the string engine reports
	 * one.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
		{
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already seen in this context returns its stored result, so a repeated comparison
		// is not recomputed and cannot recurse.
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
			else if(!typeId().equals(o.typeId()))
				{
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
				}

			// This runs even after a null or type-id difference, so one delta can carry both; a
			// null other side is compared as a null string.
			String oValue = o == null ? null : o.toString();
			// An enum's toString gives the constant name unless overridden, so values are compared
			// by name through the shared string engine, using the same context.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
		
			if (valueDelta != null)
				{
				// A value difference on its own still gets a fresh delta to hold it.
				if (delta == null)
					delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
				}
		
			// Stored even when null, so a revisited pair with no difference also yields null.
			context.setVisitedDetails(identityPair, delta);
			}
		return delta;
		}
	}
