package selveria.cfmu.cua.domain;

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

public enum SpecialDay implements ModelEnum  {

	HOL, BFRI, DBH, DAH, WRK;

    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(SpecialDay.class);
        }

        public SpecialDay[] createArray(int length) {
            return new SpecialDay[length];
        }

    }

	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	
	public static final String TYPE_ID = "_SpecialDay";

	/**
	 * Return the type identifier of this element
	 * 
	 * @return type identifier
	 */
	public String typeId() {
	    return TYPE_ID;
    }

	/**
	 * Returns the delta identifier of this object
	 * 
	 * @return delta identifier
	 */
	public Object deltaId() {
	    return this; 
    }

	/**
	 * Return true if this element is supported by the specified version.
	 *
	 * @return true if the element is supported by the specified version, false
	 *         otherwise.
	 * @see NMVersion
	 */
	public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
	 * Validates this element with default validation context
	 *
	 * @return the validation error or null if validated
	 */
	public EnumTypeValidationError validate(String role) {
		return validate(role,CURRENT_VERSION);
	}

    /**
	 * Validates this element against the specified protocol version and with a default validation context
	 *
	 * @param version
	 * @return the validation error or null if validated
	 */
	public EnumTypeValidationError validate(String role, NMVersion version) {
		EnumTypeValidationError error = null;
		return error;
	}
    /**
	 * Validates this element with the specified context
	 *
	 * @param context
	 * @return the validation error or null if validated
	 */
    public EnumTypeValidationError validate(ValidateContext context) {
		EnumTypeValidationError error = null;
		return error;
    }

    /**
	 * Validates this element against the specified protocol version and with the specified context
	 *
	 * @param version
	 * @param context
	 * @return the validation error or null if validated
	 */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		EnumTypeValidationError error = null;
		return error;
	}
    
	/**
	 * Creates a delta of this object
	 *
	 * @param o the java object to delta
	 * @return a delta model object
	 */
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o,new DeltaContext(ExchangeModelType.IEM));	
	}
    
	/**
	 * Compares this constant with o and returns null when there is no difference. The pair is
	 * marked visited before any work is done. Its result is stored even when it is null, so the
	 * same pair met again returns the stored delta.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null o gives a null delta of left false and right true. The value comparison below
			// still runs, with a null right-hand string.
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			String oValue = o == null ? null : o.toString();
			// Constants are compared by their toString text, so renaming a constant changes the
			// value this delta reports.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null){
				if (delta == null){
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

}
