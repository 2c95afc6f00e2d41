/*
 * Lists procedure-availability codes as a ModelEnum and finds differences against another model
 * object. delta(o) starts a fresh IEM DeltaContext for delta(o, context), which caches each this/o
 * pair's result in the context and assembles it from null, type-id and value checks. Every
 * validate overload returns null, and the Engine singleton provides typed arrays.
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

public enum CodeProcedureAvailabilityType implements ModelEnum{
   /**
    * toString() of each constant is the value delta compares, so names must match stored values
    * exactly.
    */
   USABLE, UNUSABLE, __ADR__ATC_DISCRETION;

	private static final long serialVersionUID = 1L;
	/**
	 * Version 24.0.0, the default for validate(String).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Matched against o.typeId() in delta; a different id yields a type-id delta.
	 */
	public static final String TYPE_ID = "aixm51_CodeProcedureAvailabilityType";

	public String typeId(){
		return TYPE_ID;
	}

	/**
	 * The constant itself is the delta identity.
	 */
	public Object deltaId(){
		return this;
	}

	/**
	 * Accepted under every version.
	 */
	public boolean isSupportedBy(NMVersion version){
		return true;
	}

	/**
	 * Adds CURRENT_VERSION; like the other overloads it returns null, producing no error.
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
	 * Fresh IEM context, so visited pairs from other comparisons are not reused.
	 */
	public EnumTypeDelta delta(ModelObject o){
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Null result means no difference; otherwise the EnumTypeDelta holds null, type-id and value
	 * parts as found.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context){
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		// A pair met before in this context returns its cached result, null included.
		if(context.wasVisited(identityPair)){
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else{
			// Marked first so re-entry on this pair during the call uses the cache branch.
			context.setVisited(identityPair);

			if(null == o){
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else{
				// Example: USABLE against USABLE shares the type id, so only "USABLE" versus
				// "USABLE" reaches the string engine.
				if(!typeId().equals(o.typeId())){
					delta = new EnumTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}

			String oValue = (null == o) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if(null != valueDelta){
				// Only made here when a value difference exists and nothing earlier created the
				// delta.
				if(null == delta){
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Stored even when null, so the pair is not recomputed.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	public static final class Engine extends EnumEngine{
		private Engine(){
			super(CodeProcedureAvailabilityType.class);
		}

		public static final Engine instance = new Engine();

		/**
		 * Array of this enum type for generic engine code; a negative length throws
		 * NegativeArraySizeException.
		 */
		public CodeProcedureAvailabilityType[] createArray(int length){
			return new CodeProcedureAvailabilityType[length];
		}
	}
}
