/*
 * Lists organisation-type codes as a ModelEnum and computes differences against another model
 * object. delta(o) wraps delta(o, context) with a new IEM DeltaContext; the two-argument form
 * caches each this/o pair's outcome in the context and builds the result from null, type-id and
 * value checks in that order. Validation returns null throughout, and Engine is a singleton that
 * supplies typed arrays.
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

public enum CodeOrganisationType implements ModelEnum{
   /**
    * toString() of these constants is what delta compares, so their names are the stored values.
    */
   STATE, STATE_GROUP, ORG, INTL_ORG, ACFT_OPR, HANDLING_AGENCY, NTL_AUTH, ATS, COMMERCIAL;

	private static final long serialVersionUID = 1L;
	/**
	 * Version 24.0.0, the default for validate(String).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Checked against the other object's typeId() in delta; any mismatch is reported even if names
	 * coincide.
	 */
	public static final String TYPE_ID = "aixm51_CodeOrganisationType";

	public String typeId(){
		return TYPE_ID;
	}

	/**
	 * The constant serves as its own delta identity.
	 */
	public Object deltaId(){
		return this;
	}

	/**
	 * No version excludes any constant.
	 */
	public boolean isSupportedBy(NMVersion version){
		return true;
	}

	/**
	 * Uses CURRENT_VERSION; null comes back from every overload, so no error is produced.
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
	 * New IEM context each call, with no visited pairs from earlier work.
	 */
	public EnumTypeDelta delta(ModelObject o){
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * null means no difference; otherwise the EnumTypeDelta carries whichever difference parts
	 * apply.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context){
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		// A pair seen earlier in this context returns its cached result, null included.
		if(context.wasVisited(identityPair)){
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else{
			// Marked before computing so nested calls on the same pair hit the cache branch.
			context.setVisited(identityPair);

			if(null == o){
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else{
				// Example: STATE against a CodePointUsageType EN_ROUTE gives left
				// "aixm51_CodeOrganisationType", right "aixm51_CodePointUsageType", and then
				// "STATE" versus "EN_ROUTE" is compared as strings.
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
				// Allocated here only if no null or type-id difference created it already.
				if(null == delta){
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Stored even if null so the pair is never worked out twice in one context.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	public static final class Engine extends EnumEngine{
		private Engine(){
			super(CodeOrganisationType.class);
		}

		public static final Engine instance = new Engine();

		/**
		 * Builds an array of this enum type for generic engine code; a negative length throws
		 * NegativeArraySizeException.
		 */
		public CodeOrganisationType[] createArray(int length){
			return new CodeOrganisationType[length];
		}
	}
}
