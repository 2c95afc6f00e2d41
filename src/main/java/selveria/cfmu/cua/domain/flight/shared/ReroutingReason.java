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

//CHECKSTYLE:OFF: ALL
public enum ReroutingReason implements ModelEnum
{
    /**
     * The constant names are compared as strings in delta, so renaming one changes the value
     * reported in deltas.
     */
    ATFM,

    CEU,

    AUTO,

    AO;
    
    //
    // static attributes
    //

    private static final long serialVersionUID = 1L;
    
    /**
     * Used by validate(String) when no version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_flight_shared_ReroutingReason";

    //
    // inner classes
    //
    
    public static final class Engine extends EnumEngine
    {
        /**
         * Eager singleton; the private constructor keeps it the only instance.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(ReroutingReason.class);
        }

        @Override
        public ReroutingReason[] createArray(int length)
        {
            // Lets generic engine code build correctly typed arrays of this enum.
            return new ReroutingReason[length];
        }
    }

    /**
     * Gets the <code>typeId</code> of this class (always the same).
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Gets the delta id of this object.
     * 
     * @return <code>this</code>
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * isSupportedBy
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Validates the enum.  If <code>null</code> then valid.
     * 
     * @return the object validation error or <code>null</code> if the object
     *         is valid.
     */
    @Override
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Validates the enum.  If <code>null</code> then valid.
     * 
     * @return the object validation error or <code>null</code> if the object
     *         is valid.
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // Every constant is valid in every version, so validation always reports no error.
        return null;
    }
    
    /**
     * Validates the enum.  If <code>null</code> then valid.
     * 
     * @return the object validation error or <code>null</code> if the object
     *         is valid.
     */    
    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        // Always valid, whatever the context.
        return null;
    }
    
    /**
     * Validates the enum.  If <code>null</code> then valid.
     * 
     * @return the object validation error or <code>null</code> if the object
     *         is valid.
     */    
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        // Always valid, whatever the context and version.
        return null;
    }
    
    /**
     * Determines the delta between this object and another and returns a delta
     * structure describing the differences. Each difference will be either a
     * null delta (in the case in which one object is null and the other is not)
     * or a type id/value delta (in the case in which neither object is
     * null and they have either different type ids or values).
     * 
     * @param o the object against which to determine the delta.
     * 
     * @return The delta or <code>null</code> if there is no difference.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Determines the delta between this object and another and returns a delta
     * structure describing the differences. Each difference will be either a
     * null delta (in the case in which one object is null and the other is not)
     * or a type id/value delta (in the case in which neither object is
     * null and they have either different type ids or values).
     * 
     * @param o the object against which to determine the delta.
     * 
     * @return The delta or <code>null</code> if there is no difference.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null other value gives a null delta with left FALSE and right TRUE, meaning this
            // side is present and the other is null.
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

            // Unlike the class delta, the value comparison also runs after a null or type id
            // delta, so one delta can carry both; with o null the name is compared against null.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null)
            {
                // A delta object is created only when the values differ and no null or type id
                // delta already exists.
                if (delta == null) delta = new EnumTypeDelta();

                delta.setValueDelta(valueDelta);
            }
            
            // The result is stored even when it is null, unlike ReroutingIndicator.delta, so a
            // revisited equal pair also returns null.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
