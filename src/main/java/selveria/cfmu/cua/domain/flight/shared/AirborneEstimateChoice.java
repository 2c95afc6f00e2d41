/*
 * Lists the two choices an AirborneEstimate can hold and is the discriminant type its Engine wraps
 * in an EnumTypeEngine. Every version is accepted, every validate overload returns null, and delta
 * compares this constant with another model object by null-ness, type id and constant name in a
 * DeltaContext that caches each pair's result.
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

public enum AirborneEstimateChoice
implements ModelEnum
{
    FNM_AIRBORNE,
    
    MFS_AIRBORNE
    ;
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Passed on by validate(String) to validate(path, version), which does not read it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public static final String TYPE_ID = "_flight_shared_AirborneEstimateChoice";
    
    public String typeId() { return TYPE_ID; }
    
    public static final class Engine
    extends EnumEngine
    {
        public static final Engine instance = new Engine();
    
        private Engine()
        {
            super(AirborneEstimateChoice.class);
        }
    
        /**
         * Allocates a typed array of the requested length; a negative count throws
         * NegativeArraySizeException.
         */
        public AirborneEstimateChoice[] createArray(int count)
        {
            return new AirborneEstimateChoice[count];
        }
    }
    
    public Object deltaId() {
        return this;
    }
    
    public boolean isSupportedBy(NMVersion version)
    {
        // Always true, so the unsupported-choice branch in AirborneEstimate.validateChoice is not
        // taken.
        boolean supported = true;
        
        return supported;
    }
    
    public EnumTypeValidationError validate(String path) {
        return validate(path, CURRENT_VERSION);
    }
    
    public EnumTypeValidationError validate(String path, NMVersion version) {
        EnumTypeValidationError error = null;
        
        return error;
    }
    
    public EnumTypeValidationError validate(ValidateContext context) {
        EnumTypeValidationError error = null;
        
        return error;
    }
    
    /**
     * Returns null without reading the context or the version.
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        EnumTypeValidationError error = null;
        
        return error;
    }
    
    /* Delta base */
    public EnumTypeDelta delta(ModelObject o) {
        // Uses a new IEM context, so nothing cached by earlier comparisons applies.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            
            /* Check we aren't being deleted/added first */
            if (o == null) {
                // A null other side becomes a null delta from false to true, and the name
                // comparison below still runs against a null string.
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // A type mismatch is recorded and the names are compared as well, so the delta may
                // carry both.
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            
            /* Compare the values */
            String oValue = (o == null ) ? null : o.toString();
            // FNM_AIRBORNE against MFS_AIRBORNE passes those two names to the string engine; a
            // non-null answer is added, creating the delta if needed.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            
            // Stored even when the delta is null.
            context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
}
