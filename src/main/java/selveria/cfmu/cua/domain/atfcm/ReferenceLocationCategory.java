/*
 * Defines the three reference location categories A, D and G as a model enum that plugs into the
 * same validation and delta machinery as the other enums. Every constant is supported by every
 * version, so each validate overload returns null without inspecting its arguments. delta compares
 * this constant with another model object and caches the result per pair in the DeltaContext.
 */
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

public  enum  ReferenceLocationCategory
        implements ModelEnum
{
    A,
    D,
    G;

    private final static long serialVersionUID = 1L;

    /**
     * Only passed on by validate(String); the overload it reaches ignores it.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

    /**
     * Singleton engine that registers this enum type and creates typed arrays of the requested
     * length.
     */
    public static final class Engine extends EnumEngine
                                     {
        public static final  Engine instance   = new Engine();


        private Engine()
        {
            super( ReferenceLocationCategory.class );
        }


        public ReferenceLocationCategory [] createArray(int length)
        {
            return new ReferenceLocationCategory [length];
        }


    };

    public static final String TYPE_ID = "_atfcm_ReferenceLocationCategory";


    public String typeId ()
    {
        return TYPE_ID;
    }


    public Object deltaId()
    {
        return this;
    }


    
    /**
     * No per-constant version restriction exists here, so support is unconditional.
     */
    public  boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    
    public  EnumTypeValidationError validate (String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    
    public  EnumTypeValidationError validate (String role, NMVersion version)
    {
        return null;
    }

    
    public  EnumTypeValidationError validate (ValidateContext context)
    {
        return null;
    }

    public  EnumTypeValidationError validate (ValidateContext context, NMVersion version)
    {
        return null;
    }

    
    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    
    /**
     * Adds a null marker when o is null, a type-id delta when the ids differ, and a value delta
     * from comparing toString forms, each only when it applies; the result is null when none does.
     */
    public EnumTypeDelta delta (ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        // A pair already seen in this context returns its stored delta, which may be null.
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

            // When o is null the value comparison still runs against a null string, on top of the
            // null marker.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }

            // Recorded even when null, so every later comparison of the same pair returns the same
            // result.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
