/*
 * Defines the coordination levels as a model enum and compares a level against another model
 * object, producing an EnumTypeDelta. A single nested Engine gives EnumEngine this enum class and
 * creates typed arrays. The two-argument delta method keeps the (this, other) identity pair in the
 * shared DeltaContext, and a pair met again returns the delta stored on its first visit.
 */
package selveria.cfmu.mcdm.iem;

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

public enum MCDMCoordinationLevel implements ModelEnum{
	
FLIGHT,
MEASURE,
MEASURE_SET;

	private static final long serialVersionUID = 1L;

	/**
	 * Only validate(String) uses this, handing it to an overload that ignores the version and
	 * returns null.
	 */
	private static final NMVersion CURRENT_VERSION = 
		NMVersion.getNMVersion(new int[]{24,0,0});

	public static final String TYPE_ID = "mcdm_MCDMCoordinationLevel";

	public static final class Engine extends EnumEngine {

		public static final MCDMCoordinationLevel.Engine instance = new MCDMCoordinationLevel.Engine();

		private Engine() {
			super(MCDMCoordinationLevel.class);
		}

		public MCDMCoordinationLevel[] createArray(int length) {
			return new MCDMCoordinationLevel[length];
		}

	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Every version is accepted, null included, because the argument is never read.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion version) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		return null;
	}

	public EnumTypeDelta delta(ModelObject o) {
    	// Each call builds its own IEM context, so nothing visited here carries over to another
    	// top-level comparison.
    	return delta(o,new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
    	EnumTypeDelta delta = null;
		IdentityPair<ModelObject> p = new IdentityPair<ModelObject>( this, o);
    	// A pair already compared in this context reuses its stored result
    	if (context.wasVisited(p)) {
    		delta = (EnumTypeDelta) context.getVisitedDetails(p);
    	} else {
    		context.setVisited(p);
    		// A null other yields a null delta with left FALSE and right TRUE, and comparison then
    		// goes on with a null value.
    		if (o == null) {
    			delta = new EnumTypeDelta();
    			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
    			nullDelta.setLeft(Boolean.FALSE);
    			nullDelta.setRight(Boolean.TRUE);
    			delta.setNullDelta(nullDelta);
    		}
    		else if (!typeId().equals(o.typeId())) {
    			delta = new EnumTypeDelta();
    			StringTypeDelta typeIdDelta = new StringTypeDelta ();
    			typeIdDelta.setLeft(typeId());
    			typeIdDelta.setRight(o.typeId());
    			delta.setTypeIdDelta(typeIdDelta);
    		}
    		// FLIGHT against MEASURE_SET compares the strings FLIGHT and MEASURE_SET through the
    		// shared string engine and context.
    		String oValue = o == null ? null : o.toString();
    		StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
    		if (valueDelta != null) {
    			// Made here only when neither the null case nor the type-id case created one.
    			if (delta == null) {
    				delta = new EnumTypeDelta();
    			}
    			delta.setValueDelta(valueDelta);
    		}
    		// A null result is stored too, so a repeated pair also returns null.
    		context.setVisitedDetails(p,delta);
    	}
    	return delta;
    }
}
