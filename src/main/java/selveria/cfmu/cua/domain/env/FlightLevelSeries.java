/*
 * Enumerated exchange-model value with thirteen constants, hooked into the generic engine through
 * its Engine singleton. Validation reports no error for any constant or context. Delta compares
 * type ids and the constants' names, caching each result per (this, other) pair in the context.
 */
package selveria.cfmu.cua.domain.env;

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

public enum FlightLevelSeries implements ModelEnum {
	N,
	A,
	WI,
	WV,
	EI,
	EV,
	UI,
	WIR,
	WVR,
	EIR,
	EVR,
	UIR,
	BLANK;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });
	
	public static final String TYPE_ID = "_env_FlightLevelSeries";
	
	public static final class Engine extends EnumEngine {
		/* -------------------------- STATIC MEMBERS ---------------------------- */
	   
		public static final Engine instance = new Engine();
	   
		/* ---------------------- CONSTRUCTORS AND INITIALISATION ---------------- */
	
	    private Engine() {
	          super(FlightLevelSeries.class);
	    }
	
	    /* ------------------------ TYPE ENGINE METHODS -------------------------- */
	
	   @Override
	   public FlightLevelSeries[] createArray(int length) {
	        // Lets generic array engines create typed arrays of this enum.
	        return new FlightLevelSeries[length];
	   }
	}
	
	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Every validate overload returns null, so no constant is ever reported as invalid.
	 */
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
	    return delta(o, new DeltaContext(ExchangeModelType.IEM));	
	}
	
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = 
				new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
        	context.setVisited(identityPair);
	 		// A null other gives a null delta (this present, other absent); the value comparison
	 		// below still runs with a null name.
	 		if (o == null) {
	        	delta = new EnumTypeDelta();
	        	BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        	nullDelta.setLeft(Boolean.FALSE);
	        	nullDelta.setRight(Boolean.TRUE);
	        	delta.setNullDelta(nullDelta);
	        } else if (!typeId().equals(o.typeId())) { 
	        	delta = new EnumTypeDelta();
	        	StringTypeDelta typeIdDelta = new StringTypeDelta();
	        	typeIdDelta.setLeft(this.typeId());
	        	typeIdDelta.setRight(o.typeId());
	        	delta.setTypeIdDelta(typeIdDelta);
	        }
	 		// Names are compared by toString even after a null or type id delta, so a single delta
	 		// can carry both; if the string engine reports a difference, a missing delta is
	 		// created first to hold it.
	 		String oValue = o == null ? null : o.toString();
	        StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
	        if (valueDelta != null) {
	        	if (delta == null) {
	        		delta = new EnumTypeDelta();
	        	}
	        	delta.setValueDelta(valueDelta);
	        }
	        // Unlike the class delta, the result is cached even when null, so a repeat visit
	        // returns null from the cache.
	        context.setVisitedDetails(identityPair, delta);
        }	

		return delta;
	}
}
