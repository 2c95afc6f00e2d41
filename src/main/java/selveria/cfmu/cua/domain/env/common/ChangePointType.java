/*
 * Lists four change point kinds as a model enum with a fixed type id and a singleton engine that
 * can build typed arrays of it. Every version is supported, and every validate overload returns
 * null. A delta against another model object is built from three checks in turn, absence, type id
 * and the string form of the value, and is cached per identity pair in the delta context.
 */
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

public enum ChangePointType implements ModelEnum
{
    CommitMiDR,
    PropagationMiDR,
    UsePlanPublishMiDR,
    GO;
    
    private static final long serialVersionUID = 1L;
    
    public static final class Engine extends EnumEngine
    {
        /**
         * createArray lets generic engine code build an array of this enum's type from a length.
         */
        public static final Engine instance = new Engine();
        
        private Engine()
        {
            super(ChangePointType.class);
        }
        
        @Override
        public ChangePointType[] createArray(int length)
        {
            return new ChangePointType[length];
        }
    }
    
    public final static String TYPE_ID = "_env_common_ChangePointType";
    
    private static final NMVersion CURRENT_VERSION = 
        NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    @Override
    public Object deltaId() {
        return this;
    }
    
    @Override
    public boolean isSupportedBy(
            NMVersion version)
    {
        // No constant is limited to a version, so every version is accepted.
        boolean supported = true;
        return supported;
    }

    public EnumTypeValidationError validate(
            final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(
            final String role,
            final NMVersion version)
    {
        // No checks are made, so this overload always reports no error; the context-based overload
        // below does the same.
        EnumTypeValidationError error = null;
        
        return error;
    }

    @Override
    public EnumTypeValidationError validate(
            final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(
            final ValidateContext context,
            final NMVersion version)
    {
        EnumTypeValidationError error = null;
        
        return error;
    }

    @Override
    public EnumTypeDelta delta(
            final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(
            final ModelObject o, 
            final DeltaContext context)
    {
        EnumTypeDelta delta = null;
        
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        // A pair already compared in this context returns its stored result, even when that result
        // was null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
            // the case of discovering a previously visited enum delta which is null 
            // is not handled
        }
        else {
            context.setVisited(identityPair);
            // A null other object yields a null delta, left false and right true; the value check
            // below still runs with a null other value.
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else { 
                // On a type mismatch a type id delta is recorded, but unlike the class version the
                // values are still compared below.
                if (! typeId().equals(o.typeId())) {
                    // replace
                    delta = new EnumTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            
            {
                // Values are compared by their string forms, for this enum the constant name;
                // comparing GO with GO gives no value delta, so with matching type ids the result
                // stays null.
                String oValue = o == null? null : o.toString();
                StringTypeDelta valueDelta = 
                    StringTypeEngine.instance.delta(this.toString(), oValue, context);
                if (valueDelta != null) {
                    if (delta == null) {
                        delta = new EnumTypeDelta();
                    }
                    delta.setValueDelta(valueDelta);
                }
            }
            
            // The result is stored even when null, so a repeated equal pair returns null from the
            // cache.
            context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
}
