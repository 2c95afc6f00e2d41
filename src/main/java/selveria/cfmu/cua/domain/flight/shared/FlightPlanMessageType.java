/*
 * Enumerates flight plan message kinds as model enum constants and connects them to the model
 * engine. Each constant reports one fixed type id. A singleton engine builds typed arrays of the
 * constants. Validation reports no error. The delta method compares a constant with another model
 * object by null state, then type id, then string form, and caches each result per object pair in
 * the delta context.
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

public enum FlightPlanMessageType implements ModelEnum
{
        FPL,
        CHG,
        CNL,
        DLA,
        DEP,
        ARR,
        RQP,
        RQS,
        FNM,
        MFS,
        APL,
        ACH,
        AFP;
    
    private static final long                   serialVersionUID = 1L;
    /**
     * Fixed version used by the one-argument validate overload when the caller supplies no
     * version.
     */
    private static final NMVersion              CURRENT_VERSION  =
                                                                         NMVersion.getNMVersion(new int[]
                                                                         { 24, 0, 0 });
    public static final String TYPE_ID = "_flight_shared_FlightPlanMessageType";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Every constant is treated as available in any version, and the argument is ignored.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    //
    // Engine class.
    
    public static final class Engine
        extends EnumEngine
    {
        /**
         * Shared singleton, bound to this enum class; the private constructor prevents other
         * instances.
         */
        public static final Engine instance = new Engine();
        
        private Engine()
        {
            super(FlightPlanMessageType.class);
        }
        
        public FlightPlanMessageType[] createArray(int length)
        {
            return new FlightPlanMessageType[length];
        }
        
    }
    
    //
    // Validation.
    
    public EnumTypeValidationError validate(String role)
    {
        return this.validate(role, FlightPlanMessageType.CURRENT_VERSION);
    }
    
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // Returns null for any role and version, so no constant is reported invalid.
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
    
    //
    // Deltas.
    
    public EnumTypeDelta delta(ModelObject o)
    {
        // A fresh IEM delta context is built on each call, so visited pairs are not shared with
        // other comparisons.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair of this constant and o is checked first, so a comparison already made in this
        // context returns its cached result instead of being rebuilt.
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            if (o == null)
            {
                // For a null other side, left FALSE and right TRUE record that this constant is
                // present and o is absent.
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // Different type ids are recorded as a left/right pair; unlike the class version,
                // the value comparison below still runs afterwards.
                delta = new EnumTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            
            // The value comparison runs in every branch. With o null it compares, for example,
            // "FPL" with null; for FPL against CHG it compares "FPL" with "CHG".
            String oValue = (o == null) ? null : o.toString();
            
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);            
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    // A delta object is created here only if no branch above made one and the
                    // string engine returned a difference.
                    delta = new EnumTypeDelta();
                }
                
                delta.setValueDelta(valueDelta);
            }
            
            // The result is stored even when it is null, so a later visit of the same pair gets it
            // back.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
