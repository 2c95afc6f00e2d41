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

public enum OtmvAlertStatus implements ModelEnum {
	P,
	S;
	
	/**
	 * {@inheritDoc}
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object deltaId() {
		return this;
	}
	
	// Constants
	private static final long serialVersionUID = 1L;
	/**
	 * Version that the one-argument validate checks against.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	public static final String TYPE_ID = "_atfcm_OtmvAlertStatus";
	
	/**
	 * Evaluates on whether this item is supported by the given NM version.
	 * @param version The NM version in question.
	 * @return true if supported.
	 */
	public boolean isSupportedBy(NMVersion version) {
	   // Every NM version supports this enum.
	   return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public EnumTypeValidationError validate(String role) {
	    return validate(role, CURRENT_VERSION);
	}

	/**
	 * Validates this instance for the NM version specified when it is used for the purpose 
	 * described by the context/role. 
	 * 
	 * @param role The application specific context/role that gives the purpose of validation.
	 * @param version The NM version to check this element against.
	 * @return always null, as every enum value is valid.
	 */
	public EnumTypeValidationError validate(String role, NMVersion version) {
		// Every constant is valid for any role and version, so there is never an error to report.
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public EnumTypeDelta delta(ModelObject o) {
		// Without a caller context, the delta is taken in the IEM exchange model with a fresh
		// visit record.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * {@inheritDoc}
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair that was already compared returns its stored result. That result may be null,
        // meaning no difference.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing, so a re-entrant call on the same pair hits the
            // branch above.
            context.setVisited(identityPair);
            
            // Left is this constant, which is never null, and right is the missing value. So the
            // null delta is always false against true.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            
            // A null other is compared as a null string. The value delta then holds whatever
            // StringTypeEngine reports for that case.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            } 
            // A null result is stored too, so a later visit of the same pair returns null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
	}
	
	/**
	 * Singleton engine for this enum. The private constructor keeps instance as the only one.
	 */
	public static final class Engine extends EnumEngine {       
        public static final Engine instance = new Engine();
        
        private Engine () {
            super(OtmvAlertStatus.class);
        }
        
        /** 
         * {@inheritDoc}
         */
        public OtmvAlertStatus[] createArray(int length) {
            return new OtmvAlertStatus[length];
        }
	}
}
