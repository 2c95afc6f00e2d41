/*
 * Enumerates the single SSR mode A as a model enum, which SSRInfo's mode attribute uses through
 * SSRMode.Engine. Every version supports it and every validate overload returns null, so a mode
 * value never yields a validation error here. The delta method records each compared pair in the
 * DeltaContext, reports a null or differently typed other side, and then compares constant names
 * as strings.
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

public enum SSRMode
    implements ModelEnum
{
    A;

    
    /**
     * Unique identifier for this Java type.
     *
     * @return String the type identifier.
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }
    /**
     * Delta identity is the constant itself.
     */
    public Object deltaId() { return this; }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
            private static final long serialVersionUID = 1L;
    /**
	 * Unique identifier for this Java type.
	 */
	public static final String TYPE_ID = "_flight_shared_SSRMode";


    /**
     * Singleton EnumEngine bound to SSRMode; SSRInfo wraps it in an EnumTypeEngine for its mode
     * attribute.
     */
    public static final class Engine
        extends EnumEngine
    {
        public static final Engine instance = new Engine();
    
        private Engine()
        {
            super(SSRMode.class);
        }
    
        /**
         * Builds an SSRMode array of the requested length for the engine.
         */
        @Override
        public SSRMode[] createArray(int size)
        {
            return new SSRMode[size];
        }
    }
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] { 24, 0, 0});

    @Override
    public EnumTypeValidationError validate(String role)
    {
        // Delegates to the versioned overload, which returns null, so this one returns null too.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final String role, NMVersion version)
    {
		return null;
	}

    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }
    
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o)
    {
        // Uses a fresh IEM delta context, so no earlier visit is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

   @Override
   public EnumTypeDelta delta(ModelObject o, DeltaContext context)
   {
       EnumTypeDelta delta = null;
       IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
       // A pair already seen in this context returns its stored delta, which may be null.
       if (context.wasVisited(identityPair))
       {
           delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
       }
       else {
           context.setVisited(identityPair);
           // For a null other side the null flag goes from false here to true there, and the name
           // comparison below still runs against null.
           if (o == null)
           {
               delta = new EnumTypeDelta();
               BooleanTypeDelta nullDelta = new BooleanTypeDelta();
               nullDelta.setLeft(Boolean.FALSE);
               nullDelta.setRight(Boolean.TRUE);
               delta.setNullDelta(nullDelta);
           }
           else
           {
               if (!typeId().equals(o.typeId())) {
                   delta = new EnumTypeDelta();
                   StringTypeDelta typeIdDelta = new StringTypeDelta();
                   typeIdDelta.setLeft(typeId());
                   typeIdDelta.setRight(o.typeId());
                  delta.setTypeIdDelta(typeIdDelta);
               }
           }
           // Names are compared as strings even after a type-id mismatch, so one delta can carry
           // both a type-id and a value difference.
           String oValue = (o == null ? null : o.toString());
           StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
           if (valueDelta != null) {
               if (delta == null) delta = new EnumTypeDelta();
               delta.setValueDelta(valueDelta);
           }
           // Stored even when null, so a later lookup of this pair returns null without being
           // computed again.
           context.setVisitedDetails(identityPair, delta);
       }
       return delta;
    }
}
