/*
 * Lists the six formats a period identifier can take and gives them the same model-object
 * interface as the IFPS classes: a type id, version support, validation and delta. Validation
 * always reports no error. delta combines a null check, a type-id check and a comparison of the
 * constant names, and caches the result per ordered pair in the DeltaContext, as the class-based
 * model types do.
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

/**
 * <b>Path</b>: <i>Flight</i> :: IFPS :: PeriodFormat<br>
 * Format in which a period identifier is used
 */
public enum PeriodFormat implements ModelEnum {

    CurrentHour,
    LastHour,
    YesterdaysLast,
    TodaysFull,
    YesterdaysFull,
    SpecifiedPeriod;
    
    /**
     * Singleton engine bound to PeriodFormat.class; createArray makes a typed array of the
     * requested length.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        
        private Engine() {
            super(PeriodFormat.class);
        }
        
        public PeriodFormat[] createArray(int length) {
            return new PeriodFormat[length];
        }
    }
    
    public String typeId() {
        return TYPE_ID;
    }
    
    public Object deltaId() {
        // Each constant is its own delta identity.
        return this;
    }
    
    // version support
    /**
     * Returns true if the current enum described by the object is supported
     * by the specified version.
     */
    public boolean isSupportedBy(NMVersion version) {
        // Every constant is treated as available in all versions.
        return true;
    }
    
    private static final long serialVersionUID = 1L;    
    
    /**
     * NM core version used when no version is specified.
     */
    private static final NMVersion CURRENT_VERSION;
    
    /**
     * Type identifier
     */
    public final static String TYPE_ID = "_flight_ifps_PeriodFormat";
    
    static {
        // Assigned once when the enum class is initialised; only validate(String) reads it.
        CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    }
    
    // model element methods

    public EnumTypeValidationError validate(String role) {
        // Passes to the versioned overload, which returns null, so the result is always null.
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Every constant is valid for every role and version, so null, meaning no error, is always
        // returned.
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }
    
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        
        // Ordered pair, so the result for (this, o) is cached apart from the result for (o, this).
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            
            // A null argument gives a null-delta with left false and right true. Unlike the class
            // types, processing continues and a value delta is added too.
            if (o == null) { // null delta
                delta = new EnumTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) { // type delta
                delta = new EnumTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            
            // Enum.toString gives the constant name, so comparing LastHour with TodaysFull passes
            // "LastHour" and "TodaysFull" to the string engine; a null argument passes null.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // The value delta is attached to an existing null or type delta, or to a new one
                // if neither exists.
                if (delta == null) { delta = new EnumTypeDelta(); }
                delta.setValueDelta(valueDelta);
            }
            
            // The result is stored even when it is null, so an unchanged pair also keeps a
            // recorded result.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
