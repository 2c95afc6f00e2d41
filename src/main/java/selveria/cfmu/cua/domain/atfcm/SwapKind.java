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

/**
 * Name: SwapKind
 * <p/>
 * Description: Enumerates the kind of a swap.
 */
public enum SwapKind implements ModelEnum
{
    S,
    F;

    private static final long serialVersionUID = 1L;
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    /**
     * The type id compared by delta. An object with another id gets a typeIdDelta.
     */
    public final static String TYPE_ID = "_atfcm_SwapKind";

    public final static class Engine
        extends EnumEngine
    {

        public final static Engine instance =
            new Engine();

        private Engine()
        {
            super(SwapKind.class);
        }

        /**
         * Gives generic engine code a typed SwapKind array, which it cannot create from a type
         * parameter.
         */
        public SwapKind[] createArray(int length)
        {
            return new SwapKind[length];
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

    /**
     * Validates the state of this object against the {@link selveria.cfmu.common.em.engine.ValidationContext#DEFAULT} context.
     * Only the latest validation rules ({@link selveria.cfmu.common.em.Parameter} constraints)
     * are applied.
     * 
     * @param role an contextual name to give to the role played by the object
     *        in
     *        the enclosing context.
     * @return a validation error object ({@link selveria.cfmu.common.iem.validation.ValidationError#getRole()}) of this error will be <code>role</code>.
     */
    public EnumTypeValidationError validate(String role)
    {
        // This delegates to an overload that always returns null, so it also returns null.
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * Enumeration values are always valid, so no error is returned.
     * 
     * @param role an contextual name to give to the role played by the object
     *        in
     *        the enclosing context.
     * @return always <code>null</code>.
     */
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // Enumeration constants carry no state to check, so every validate overload in this enum
        // returns null.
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
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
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
            // Unlike SwapFlight.delta, the value is compared even after a null or type-id
            // difference. A null other side gives both a nullDelta and a valueDelta against null.
            String oValue = null;
            if (o != null)
                oValue = o.toString();
            // Values are compared as strings. Here that is the constant name, S or F, against
            // o.toString(), which may come from another type.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // Stored even when delta is null, so a repeated pair returns the same result without
            // comparing again.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
