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
 * The status of a hotspot.
 * <p>
 * Possible values are <strong>D</strong>, <strong>A</strong>, <strong>S</strong> and <strong>L</strong>.
 * </p>
 */
public enum HotspotStatus implements ModelEnum {

    D,

    A,

    S,

    L;

    /**
     * Enum serialization writes only the constant's name, so Java ignores this value for an enum
     * type.
     */
    private static final long serialVersionUID = 1L;
        
    /**
     * Read only by validate(String), which ends in an overload that returns null anyway.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
        
    /**
     * The type identifier for HotspotStatus.
     */
    public static final String TYPE_ID = "_atfcm_HotspotStatus";
    
    /**
     * One shared engine instance; createArray returns arrays typed as HotspotStatus.
     */
    public static final class Engine extends EnumEngine {

        
        public static final Engine instance = new Engine();
        
        private Engine() {
            super(HotspotStatus.class);
        }
        
        public HotspotStatus[] createArray(int length) {
            return new HotspotStatus[length];
        }

        
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Determines if this type is supported by the given version.
     * 
     * @param version the version to test
     * @return <code>true</code> if this type is supported
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Validates this object instance, as a top-level object, assuming the <i>current</i>
     * Network Manager version.
     * 
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    @SuppressWarnings("deprecation")
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Validates this object instance with respect to the given Network Manager version.
     * 
     * @param version the Network Manager version under which to validate
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
    	// Every validate overload returns null, so D, A, S and L are all valid for any version,
    	// role or context.
    	return null;
    }

    /**
     * Validates this object instance with respect to the given ValidationContext.
     * 
     * @param context the validation context surrounding the validation as well as related members
     *        of the containing validation graph
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    public EnumTypeValidationError validate(ValidateContext context) {
    	return null;
    }

    /**
     * Validates this object instance with respect to the given Network Manager version.
     * 
     * @param version the Network Manager version under which to validate
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    	return null;
    }

    /**
     * Creates and returns a delta instance across this object instance and
     * the given object.
     * <p>
     * For more detailed results (and for relative comparison facilities)
     * we recommend you use the method below, passing an engine for
     * the appropriate type of model.
     * 
     * @param o the object to delta against this instance
     * @return the delta across this object instance and the given
     * object (can be <code>null</code> if no difference)
     * 
     * @see #delta(ModelObject, DeltaContext)
     */
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * The null and type-id checks do not end the comparison: the value delta below is added to
     * whichever delta they created.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before in this context returns the stored result, possibly null, instead of
        // comparing again.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
            
        } else {
            context.setVisited(identityPair);
            
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left false because this constant exists; right true because the other side is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
                
            }
            else if (!typeId().equals(o.typeId())) {
            	delta = new EnumTypeDelta();
            	StringTypeDelta typeIdDelta = new StringTypeDelta();
            	typeIdDelta.setLeft(typeId());
            	typeIdDelta.setRight(o.typeId());
            	delta.setTypeIdDelta(typeIdDelta);
            }
            
            // Constant names are compared through toString, which this enum does not override. For
            // example, D against S gives a value delta, while D against D gives none.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            
            if (valueDelta != null) {
            	if (delta == null) {
            		delta = new EnumTypeDelta();
            	}
            	delta.setValueDelta(valueDelta);
            }
            // A null result is stored too, so revisiting a pair with no difference still yields
            // null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
