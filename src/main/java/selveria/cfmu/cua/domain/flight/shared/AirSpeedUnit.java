/*
 * Lists the airspeed units a model object can carry and supplies the enum hooks the framework
 * calls: a type id, a shared array-creating engine, version support, validation and a delta.
 * Version support always returns true and each validate overload returns null, so delta is the
 * only method whose result depends on its input.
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

public enum AirSpeedUnit
implements ModelEnum
{
    KNOTS,
    
    KILOMETERS_PER_HOUR,
    
    MACH_NUMBER,
    
    FEET_PER_MINUTE,
    
    UNDEFINED_SPEED
    ;
    
    private static final long serialVersionUID = 1L;
    
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public static final String TYPE_ID = "_flight_shared_AirSpeedUnit";
    
    public String typeId() { return TYPE_ID; }
    
    public static final class Engine
    extends EnumEngine
    {
        public static final Engine instance = new Engine();
    
        private Engine()
        {
            super(AirSpeedUnit.class);
        }
    
        /**
         * Returns a typed array of the requested length; a negative count throws
         * NegativeArraySizeException.
         */
        public AirSpeedUnit[] createArray(int count)
        {
            return new AirSpeedUnit[count];
        }
    }
    
    public Object deltaId() {
        return this;
    }
    
    /**
     * The argument is never read, so every version, even null, is reported as supported.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        boolean supported = true;
        
        return supported;
    }
    
    public EnumTypeValidationError validate(String path) {
        return validate(path, CURRENT_VERSION);
    }
    
    /**
     * Neither the path nor the version is read, so no error is ever reported.
     */
    public EnumTypeValidationError validate(String path, NMVersion version) {
        EnumTypeValidationError error = null;
        
        return error;
    }
    
    public EnumTypeValidationError validate(ValidateContext context) {
        EnumTypeValidationError error = null;
        
        return error;
    }
    
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        EnumTypeValidationError error = null;
        
        return error;
    }
    
    /* Delta base */
    public EnumTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM context, so nothing cached by earlier comparisons is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair of this constant and o is marked visited before comparing, so a repeat request
        // for the same pair within one context reads back the stored detail instead of comparing
        // again.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            
            /* Check we aren't being deleted/added first */
            if (o == null) {
                // A missing other side is recorded as a null delta going from false to true; the
                // value comparison below still runs, with a null right-hand string.
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // The type-id change is recorded, but the value comparison below still runs, so
                // the delta may carry both.
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            
            /* Compare the values */
            String oValue = (o == null ) ? null : o.toString();
            // Values are compared by constant name: KNOTS against MACH_NUMBER passes the strings
            // KNOTS and MACH_NUMBER to the string engine, and a non-null answer is attached,
            // creating the delta if no earlier branch did.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            
            // The result is stored even when it is null.
            context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
}
