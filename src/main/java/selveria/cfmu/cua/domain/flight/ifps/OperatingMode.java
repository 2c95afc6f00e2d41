/*
 * Defines two operating modes as a model enum whose validation never reports an error and whose
 * delta compares the constants by their string names. The nested Engine singleton supplies typed
 * arrays of the enum. Delta results are cached in the DeltaContext per ordered pair of compared
 * objects, so a pair met again in the same context returns the first result.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public enum OperatingMode implements ModelEnum
{
        AUTOMATICEDITING,
        MANUALEDITING
        ;
    
    
    /**
    * SerialVersionUID
    */
    private static final long serialVersionUID = 1L;
    
    
    public static final class Engine extends EnumEngine
    {
        /**
         * Singleton instance.
         */
        public static final Engine instance = new Engine();
    
        private Engine()
        {
            super(OperatingMode.class);
        }
        
        /** Creates an array of this enum type. */
        @Override
        public OperatingMode[] createArray(int length)
        {
            // Gives the enum engine a correctly typed array; for example createArray(2) returns an
            // OperatingMode[] with two null slots.
            return new OperatingMode[length];
        }
        
    }
    
    
    
        /**
     * Type Id.
     */
    public static final String TYPE_ID = "_flight_ifps_OperatingMode";

    /** @see ModelObject#typeId() */
    public String typeId() { return TYPE_ID; }

    /** @see ModelObject#deltaId() */
    public Object deltaId() { return this; }
    
    //////////////////////////////
    /// VERSIONING              //
    //////////////////////////////
    /** The current version. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    public boolean isSupportedBy(NMVersion version)
    {
        
                   return true;
        
    }
    

    //////////////////////////////
    /// VALIDATION              //
    //////////////////////////////
    
    /**
     * @see ModelObject#validate(String)
     */
    @Override
     public EnumTypeValidationError validate(String role)
    {
        // Forwards with CURRENT_VERSION, but since every validate overload here returns null, the
        // result is always null.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Always valid.
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        return null;
    }
    
    /**
     * Always valid.
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }
    
    /**
     * Always valid.
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }
    
    
    ///////////////////////////
    /// DELTA                 //
    ///////////////////////////
    
    /**
     * Delta.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o)
    {
        // Uses a fresh IEM DeltaContext, so no cached pairs from earlier comparisons are reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Delta against the given object using the given context.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked visited before computing, and the result is stored afterwards even when it is
            // null, so a later lookup of this pair in the same context returns null rather than
            // recomputing.
            context.setVisited(identityPair);
            
            // A null counterpart sets a null flag, left false and right true; a different type id
            // records both ids. In either case the names are still compared below.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } 

            // Delta the value part of the enum
            String oValue = (o == null) ? null :o.toString();
            // The names are compared whatever happened above; for example AUTOMATICEDITING against
            // MANUALEDITING has matching type ids, so any delta comes only from this value
            // comparison, and the EnumTypeDelta is created here if none exists yet.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            
            // Update cache
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
    
}
