/*
 * Declares eleven short-coded constants, F through RE, as a ModelEnum handled by the model
 * framework. Each is supported by every version and validates to null, so the only branching logic
 * is delta. That method reports a difference as an EnumTypeDelta holding a null delta, a type-id
 * delta and a value delta, any of which may be absent, or returns null if there is none. A
 * DeltaContext carries visited pairs and their answers between calls, and the one-argument delta
 * starts a fresh one for the IEM exchange model.
 */
package selveria.cfmu.cua.domain.env;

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

public enum RestrictionType implements ModelEnum
{
	F,
	M,
	C,
	A,
	R,
	I,
	H,
	FI,
	D,
	DE,
	RE;
	
	private static final long serialVersionUID = 1L;
	
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);
		
	/**
	 * typeId returns this string and delta compares it with the other object's typeId.
	 */
	public static final String TYPE_ID = "_env_RestrictionType";

	public String typeId()
	{
		return TYPE_ID;
	}

	// ----------------------------------------------------------------------------------------------
	// Delta
	// ----------------------------------------------------------------------------------------------
	public Object deltaId()
	{
		return this;
	}

	public static final class Engine extends EnumEngine
	{
		/**
		 * Private construction leaves this as the only Engine, which passes the enum class to
		 * EnumEngine.
		 */
		public static final Engine instance = new Engine();
		
		private Engine()
		{
			super(RestrictionType.class);
		}
		
		@Override
		public RestrictionType[] createArray(int length)
		{
			// Lets the generic EnumEngine produce arrays typed as RestrictionType rather than a
			// supertype.
			return new RestrictionType[length];
		}
	}

	// ----------------------------------------------------------------------------------------------
	// Validation
	// ----------------------------------------------------------------------------------------------
	
	public boolean isSupportedBy(NMVersion nmVersion)
	{
		// Returns true for any version, so no constant here is excluded by version.
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String roleName)
	{
		// Defaults the version to CURRENT_VERSION; the result is null either way.
		return validate(roleName, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String roleName, NMVersion nmVersion)
	{
		return null;
	}

	// ----------------------------------------------------------------------------------------------
	// Validation - generic validate interface
	// ----------------------------------------------------------------------------------------------
	
	@Override
	public EnumTypeValidationError validate(ValidateContext validateContext)
	{
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext validateContext, NMVersion nmVersion)
	{
		return null;
	}
	
	// ----------------------------------------------------------------------------------------------
	// Delta
	// ----------------------------------------------------------------------------------------------
	
	@Override
	public EnumTypeDelta delta(ModelObject that)
	{
		return delta(that, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject that, DeltaContext deltaContext)
	{		
		EnumTypeDelta answer = null;
		final IdentityPair<ModelObject> thisAndThat = new IdentityPair<ModelObject>(this, that);
		// Checked before setVisited, so a second call with the same pair in one context reuses the
		// stored answer.
		if (deltaContext.wasVisited(thisAndThat))
		{
			// already processed. Return what was determined already
			answer = (EnumTypeDelta)deltaContext.getVisitedDetails(thisAndThat);
		}
		else
		{
			// have not yet processed
			deltaContext.setVisited(thisAndThat);
			
			// For example, C compared with null gets a null delta plus whatever value delta the
			// string engine returns for "C" against null.
			if (that == null)
			{
				//instance we are comparing to is null, so we replace with our value
				answer = new EnumTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				answer.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(that.typeId()))
			{
				// Only reached when that is non-null, so calling that.typeId() here cannot fail on
				// null.
				answer = new EnumTypeDelta();
				
				StringTypeDelta typeIdDelta = null;
				typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				answer.setTypeIdDelta(typeIdDelta);
			}
			
			// 1: get existing value, 2: put new value on
			StringTypeDelta thisDelta;
			String thatStringValue = that == null ? null : that.toString();
			// Runs after either branch above, so a type-id delta and a value delta can share one
			// answer.
			thisDelta = StringTypeEngine.instance.delta(this.toString(), thatStringValue, deltaContext);
			if (thisDelta != null)
			{
				if (answer == null)
				{
					answer = new EnumTypeDelta();
				}
				answer.setValueDelta(thisDelta);
			}
		
			
			// Finally, add to delta context
			deltaContext.setVisitedDetails(thisAndThat, answer);
		}
		return answer;
	}
}
