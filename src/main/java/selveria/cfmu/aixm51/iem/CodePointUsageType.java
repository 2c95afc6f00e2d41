/*
 * Enumerates point-usage codes as a ModelEnum and compares a constant with another model object.
 * delta(o) supplies a new IEM DeltaContext to delta(o, context), which records each this/o pair
 * and its result in the context, then checks null, type id and name in turn. Validation returns
 * null, and the Engine singleton makes typed arrays for generic enum code.
 */
package selveria.cfmu.aixm51.iem;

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

public enum CodePointUsageType implements ModelEnum{
   /**
    * These names, as toString() yields them, are the values delta compares.
    */
   EN_ROUTE, ENTRY, ENTRY_EXIT, EXIT, FRA_ENTRY, FRA_EXIT, FRA_INTERMEDIATE, FRA_ARRIVAL, FRA_DEPARTURE, LAND_FALL, MILITARY, OCEANIC_ENTRY_EXIT, TERMINAL, VFR, OTHER;

	private static final long serialVersionUID = 1L;
	/**
	 * Version 24.0.0, applied when validate(String) is called without one.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Compared with o.typeId() in delta; a differing id is recorded as a type change.
	 */
	public static final String TYPE_ID = "aixm51_CodePointUsageType";

	public String typeId(){
		return TYPE_ID;
	}

	/**
	 * Each constant is its own delta identity.
	 */
	public Object deltaId(){
		return this;
	}

	/**
	 * Every constant counts as supported under any version.
	 */
	public boolean isSupportedBy(NMVersion version){
		return true;
	}

	/**
	 * Passes CURRENT_VERSION; every overload here returns null, so no error object results.
	 */
	public EnumTypeValidationError validate(String role){
		return validate(role, CURRENT_VERSION);
	}
	
	public EnumTypeValidationError validate(String role, NMVersion version){
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context){
		return null;
	}
	
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version){
		return null;
	}

	/**
	 * A new IEM context, so earlier visited pairs do not affect this call.
	 */
	public EnumTypeDelta delta(ModelObject o){
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Returns null when this and o match in type id and name, otherwise an EnumTypeDelta with the
	 * differing parts.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context){
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		// Already visited: the stored result, possibly null, is returned unchanged.
		if(context.wasVisited(identityPair)){
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else{
			context.setVisited(identityPair);

			if(null == o){
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left is this side, present; right is o, null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else{
				// Example: ENTRY against a CodeProcedureAvailabilityType USABLE records both type
				// ids here, and "ENTRY" versus "USABLE" is compared below.
				if(!typeId().equals(o.typeId())){
					delta = new EnumTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}

			String oValue = (null == o) ? null : o.toString();
			// Reached for null o too, with null passed as the right value.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if(null != valueDelta){
				// Created only if a value difference appears and no earlier check made one.
				if(null == delta){
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Kept even when null so the pair is answered from the cache next time.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	public static final class Engine extends EnumEngine{
		private Engine(){
			super(CodePointUsageType.class);
		}

		public static final Engine instance = new Engine();

		/**
		 * Typed array of the requested length for generic engine code.
		 */
		public CodePointUsageType[] createArray(int length){
			return new CodePointUsageType[length];
		}
	}
}
