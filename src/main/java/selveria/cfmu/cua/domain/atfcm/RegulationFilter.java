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
 * Exchange-model enum. Its constant names are the values compared by delta.
 */
public enum RegulationFilter implements ModelEnum {
	
	ALL
	,
	FIRST
	,
	LAST
	,

	;
	
	/** For Serialisation */
	private static final long serialVersionUID = 1L; 
    /**
     * Version used by validate(String) when no version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
	
	/**
	 * Enum Engine class
	 */
	public static final class Engine extends EnumEngine {
		
		/**
		 * Shared singleton; the private constructor allows no other instance.
		 */
		public static final Engine instance = new Engine();
		
		private Engine () { super(RegulationFilter.class); }
		
		/**
		 * @param length array size.
		 * @return An array of model objects each of <code>RegulationFilter</code>.
		 */
		public RegulationFilter[] createArray(int length) { return new RegulationFilter[length]; }
	}

	/**
	 * Type ID
	 */
	public static final String TYPE_ID = "_atfcm_RegulationFilter";
	
	/**
	 * @return the type id for this enum
	 */
	public String typeId() { return TYPE_ID; }
	
	/** 
	 * Delta Id
	 */
	public java.lang.Object deltaId() { return this; }
	
	
	/**
	 * Checks if the enum is supported by the provided NMVersion
	 * 
	 * @return true if the enum is supported, false otherwise
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }
    
    // Validates this enum
    public EnumTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }
    
    // Validates this enum
    public EnumTypeValidationError validate(String role, NMVersion version) { return null; }
    
    // Validates this enum
    public EnumTypeValidationError validate(ValidateContext context) { return null; }
    
    // Validates this enum
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) { return null; }
    
    
    // Deltas this enum
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @return an <code>EnumTypeDelta</code> containing any differences between this model object
     * and the specified one.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already compared in this DeltaContext returns the stored result, which may be
        // null.
        if ( context.wasVisited(identityPair) ) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Unlike the class delta, a null partner or a different type id does not stop the
            // value comparison below. Both kinds of difference can appear in one delta.
            if ( o == null ) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if ( !typeId().equals(o.typeId()) ) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The value is compared as constant-name text. A null partner is compared as a null
            // string.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if ( valueDelta != null) {
                if ( delta == null )
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so an equal pair is not compared again in
            // this context.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
    
}
