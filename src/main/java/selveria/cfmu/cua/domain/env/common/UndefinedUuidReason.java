package selveria.cfmu.cua.domain.env.common;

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
 * Reasons to report the lack of a UUID for the RnM object
 * 
 */
public enum UndefinedUuidReason
implements ModelEnum
{
	// Enumerated values:
	NotFound,
	/**
	 * Delta compares these by toString(), which is the constant name, so renaming a constant shows
	 * up as a value change.
	 */
	NotActive;

    private static final long serialVersionUID = 1L;

	// Class engine singleton instance:
	public static final class Engine
	extends EnumEngine
	{
		// Static public engine instance:
		public static final UndefinedUuidReason.Engine instance =
			new UndefinedUuidReason.Engine();
		
		private Engine()
		{
			super(UndefinedUuidReason.class);
		}

        @Override
        public UndefinedUuidReason[] createArray(final int length) {
            return new UndefinedUuidReason[length];
        }
        
	}

	/// @IEM
    /**
	 * Get the _env_common_UndefinedUuidReason type id for this ModelEnum.
	 * 
	 * @return typeId
	 */

    public String typeId() 
    {
        return TYPE_ID;
    }

	/// @IEM
    /**
	 * Get the append for _env_common_UndefinedUuidReason type id values set
	 * for this ModelEnum.
	 * 
	 * @return _env_common_UndefinedUuidReason typeId append
	 */
    public Object deltaId() 
    {
        return this;
    }

	/// @IEM
    /**
     * TYPE_ID definition.
     */
    public static final String TYPE_ID = "_env_common_UndefinedUuidReason";
    
    
    
	/// @IEM
	/**
	 * Helper method for showing if this version supports the class, or at least
	 * one enum.
	 * 
	 * @param version
	 * @return <code>true</code> iff version is still compatible with UndefinedUuidReason, and
	 *         therefore at least one enum.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}
	
    
	/// @IEM
    private static final NMVersion CURRENT_VERSION = 
        NMVersion.getNMVersion(new int[] {24, 0, 0});
	/// @IEM
    public 
    EnumTypeValidationError 
    validate(final String role) 
    {
        return validate(role, CURRENT_VERSION);
    }
    
	/// @IEM
    public 
    EnumTypeValidationError 
    validate(final String role, final NMVersion version) 
    {
        // Every validate overload returns null, so any constant, in any context or version, passes
        // validation.
        return null;
    }
    
	/// @IEM
    public 
    EnumTypeValidationError 
    validate(final ValidateContext context) 
    {
        return null;
    }
    
	/// @IEM
    public 
    EnumTypeValidationError 
    validate(final ValidateContext context, final NMVersion version) 
    {
        return null;
    }
    
	/// @IEM
	/**
	 * Method to get the enum delta with respect to the given object 
	 */
	public EnumTypeDelta delta(final ModelObject o) 
	{
		// A fresh IEM context per call, so nothing visited in earlier calls is reused.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
    
	/// @IEM
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) 
	{
		EnumTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Unlike the class delta, this does not stop after a null or type-id difference. The
			// value delta below is still computed, with null standing for a missing other side. A
			// single result can therefore hold both a null- or type-id delta and a value delta.
			if (o == null) {
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			final String oValue = o == null ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(
				this.toString(),
				oValue,
				context);
			if (valueDelta != null) {
				if (delta == null) delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a revisit of the same pair gets the same answer.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
	
}
