/*
 * Enumerates the customisation domain error APPLICATION_NOT_CUSTOMISABLE as a model enum whose
 * singleton Engine creates typed arrays of it. Every validate overload reports no error, and delta
 * compares the constant with another model object by type id and by toString() value, memoising
 * each identity pair in the DeltaContext.
 */
package selveria.cfmu.customisation.iem;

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

public enum CustomisationDomainError implements ModelEnum
{
	APPLICATION_NOT_CUSTOMISABLE;

    private static final long serialVersionUID = 1L;
    /**
     * Version 24.0.0, passed on by validate(String).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    public static final String TYPE_ID = "customisation_CustomisationDomainError";
    
    /**
     * Singleton engine for this enum's class; createArray returns a typed array of the requested
     * length, for example two null slots for length 2.
     */
    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(CustomisationDomainError.class);
        }

        public CustomisationDomainError[] createArray(int length)
        {
            return new CustomisationDomainError[length];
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

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Returns null for any role and version, so validate(String) also yields null.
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

    /**
     * Unlike Customisation.delta, a null or differently typed other side does not end the
     * comparison: the constant's toString() is still compared with the other side's, and any value
     * delta is added to whichever delta already exists or to a new one.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> pair = new IdentityPair(this, o);
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else  {
            context.setVisited(pair);
            if (o == null) {
                delta = new EnumTypeDelta();
                // The other side is null
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                // Type ids differ
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // A null other side is compared as a null string.
            String other = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), other, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, unlike Customisation.delta, which stores only non-null
            // results.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }
}
