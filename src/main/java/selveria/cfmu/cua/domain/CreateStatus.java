/*
 * Enumerates the possible outcomes of a create request and gives each one model-object behaviour:
 * type id, validation and delta. Validation never reports an error. A delta compares two values by
 * their constant names and adds a null or type id difference when the target is absent or of
 * another type.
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

public enum CreateStatus 
implements ModelEnum
{
	OK,
	BACKEND_INVALID_INPUT,
	OBJECT_EXISTS,
	INTERNAL_SERVER_ERROR;

	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_CreateStatus";

	/**
	 * Version applied by the validate overloads that take no explicit version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public static final class Engine
	extends EnumEngine
	{
		/**
		 * Singleton engine for this enum; createArray lets generic code build correctly typed
		 * arrays of these constants.
		 */
		public static final Engine instance = new Engine();

		private Engine()
		{
			super(CreateStatus.class);
		}

		@Override
		public CreateStatus[] createArray(int aLength)
		{
			return new CreateStatus[aLength];
		}
	}

    public boolean isSupportedBy(NMVersion aVersion) { return true;} 
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    //--- validation/delta
    public EnumTypeValidationError validate(String aCurrentRole)
    {
        return this.validate(aCurrentRole, CURRENT_VERSION);
    }
    /**
     * Always returns null, so no constant ever has a validation error for any role, context or
     * version.
     */
    public EnumTypeValidationError validate(String aCurrentRole, NMVersion anNMVersion)
    {
        EnumTypeValidationError error = null;

        return error;
    }
    public EnumTypeValidationError validate(ValidateContext aValidateContext)
    {
        return this.validate(aValidateContext, CURRENT_VERSION);
    }
    public EnumTypeValidationError validate(ValidateContext aValidateContext, NMVersion anNMVersion)
    {
        EnumTypeValidationError error = null;

        return error;
    }

    public EnumTypeDelta delta(ModelObject aTarget)
    {
        // Uses a fresh IEM context, so visited pairs are not shared with other delta calls.
        return this.delta(aTarget, new DeltaContext(ExchangeModelType.IEM));
    }
    public EnumTypeDelta delta(ModelObject aTarget, final DeltaContext context)
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, aTarget);
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
    
            // A null target gets a null delta, left false and right true; the value comparison
            // below still runs, against a null name.
            if (aTarget == null)
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(aTarget.typeId()))
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(aTarget.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
    
            // Values are compared by constant name through the string engine; for example "OK" on
            // this side is compared with "OBJECT_EXISTS" for the target.
            String aTargetValue = (aTarget == null) ? null : aTarget.toString();
    
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), aTargetValue, context);
            if (valueDelta != null)
            {
                // A value difference on its own still needs an enclosing delta, which is created
                // here if no null or type id difference was found.
                if (delta == null)
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
    
            // Unlike the class deltas, the result is stored even when it is null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }


}
