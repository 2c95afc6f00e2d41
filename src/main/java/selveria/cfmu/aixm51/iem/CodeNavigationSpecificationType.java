/*
 * Lists navigation-specification codes as a ModelEnum and compares a constant against another
 * model object. delta(o) opens a fresh IEM DeltaContext and hands off to delta(o, context), which
 * records each this/o pair in that context so a pair met again returns the stored result. The
 * validate overloads route to versions that produce no error, and the nested Engine singleton
 * gives generic enum code typed arrays of this type.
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

public enum CodeNavigationSpecificationType implements ModelEnum{
   /**
    * Each name, as toString() returns it, is the value compared in delta, so renaming a constant
    * changes which stored values match it.
    */
   RNAV_1, RNAV_2, RNAV_5, RNAV_10, BASIC_RNP_1, ADVANCED_RNP_1, RNP_2, RNP_4, RNP_APCH, RNP_AR_APCH, OTHER, __ADR__RNAV_10, __ADR__RNAV_5_ALL_PERMITTED_SENSORS, __ADR__RNAV_5_GNSS, __ADR__RNAV_5_DME_DME, __ADR__RNAV_5_VOR_DME, __ADR__RNAV_5_INS_OR_IRS, __ADR__RNAV_5_LORANC, __ADR__RNAV_2_ALL_PERMITTED_SENSORS, __ADR__RNAV_2_GNSS, __ADR__RNP_AR_APCH_WITHOUT_RF, __ADR__RNAV_2_DME_DME, __ADR__RNAV_2_DME_DME_IRU, __ADR__RNAV_1_ALL_PERMITTED_SENSORS, __ADR__RNAV_1_GNSS, __ADR__RNAV_1_DME_DME, __ADR__RNP4, __ADR__BASIC_RNP_1_DME_DME_IRU, __ADR__BASIC_RNP_1_ALL_PERMITTED_SENSORS, __ADR__BASIC_RNP_1_GNSS, __ADR__BASIC_RNP_1_DME_DME, __ADR__RNAV_1_DME_DME_IRU, __ADR__RNP_APCH, __ADR__RNP_APCH_WITH_BARO_VNAV, __ADR__RNP_AR_APCH_WITH_RF;

	private static final long serialVersionUID = 1L;
	/**
	 * Version 24.0.0, passed on by validate(String) when the caller gives no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Returned by typeId() and compared with the other object's typeId() in delta; differing ids
	 * are reported as a type change even when the constant names match.
	 */
	public static final String TYPE_ID = "aixm51_CodeNavigationSpecificationType";

	public String typeId(){
		return TYPE_ID;
	}

	/**
	 * The constant itself is its delta identity, so all references to one constant share one
	 * identity.
	 */
	public Object deltaId(){
		return this;
	}

	/**
	 * Every constant is accepted under any version given, including null.
	 */
	public boolean isSupportedBy(NMVersion version){
		return true;
	}

	/**
	 * Supplies CURRENT_VERSION; this overload and the others below return null for any constant,
	 * role or context, so no error object is ever produced here.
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
	 * Starts a new IEM context, so no visited pairs carry over from earlier comparisons.
	 */
	public EnumTypeDelta delta(ModelObject o){
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Returns null when nothing differs, otherwise an EnumTypeDelta holding any of a null, type-id
	 * or value difference.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context){
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		// A pair already seen in this context yields its stored result, possibly null, instead of
		// being worked out again.
		if(context.wasVisited(identityPair)){
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		}
		else{
			// Marked before any work, so a re-entry on the same pair during this call takes the
			// cached branch.
			context.setVisited(identityPair);

			if(null == o){
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left describes this side, which is never null, and right the other side, which
				// is null.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else{
				// Example: against a CodeNotePurposeType constant, left is
				// "aixm51_CodeNavigationSpecificationType" and right "aixm51_CodeNotePurposeType";
				// the names are still compared below.
				if(!typeId().equals(o.typeId())){
					delta = new EnumTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}

			String oValue = (null == o) ? null : o.toString();
			// The string engine is consulted even when o is null, with null as the right value.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if(null != valueDelta){
				// Created only here when needed, so a matching type id with no value difference
				// leaves the result null.
				if(null == delta){
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Stored even when null so later visits of the pair reuse the outcome.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	/**
	 * Singleton with a private constructor that registers this enum class with EnumEngine.
	 */
	public static final class Engine extends EnumEngine{
		private Engine(){
			super(CodeNavigationSpecificationType.class);
		}

		public static final Engine instance = new Engine();

		/**
		 * Gives generic engine code an array of this exact type; a negative length throws
		 * NegativeArraySizeException.
		 */
		public CodeNavigationSpecificationType[] createArray(int length){
			return new CodeNavigationSpecificationType[length];
		}
	}
}
