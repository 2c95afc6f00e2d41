/*
 * Defines the four flight-plan address kinds as a model enum that the exchange-model engine can
 * validate and compare. Every constant is supported by every version, and each validate overload
 * returns null. The Engine singleton gives the generic enum machinery the class and a typed array
 * factory. The delta method compares this constant with another model object under a DeltaContext
 * that caches each visited pair, so a pair that is met again reuses its stored result.
 */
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

public enum FplAddressType implements ModelEnum {
	
	SITA, AFTN, CIDI, NSPE;
	
	private static final long serialVersionUID = 1L;
	/**
	 * Version 24.0.0, used by validate(role) when the caller gives no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	public static final String TYPE_ID = "_atfcm_FplAddressType";
	
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * The constant itself is its identity for delta matching.
	 */
	public Object deltaId() {
		return this;
	}
	
	public boolean isSupportedBy(NMVersion version) {
		boolean isSupportedBy = true;
		return isSupportedBy;
	}
	
 	/**
 	 * Eagerly built singleton; the private constructor keeps it the only instance.
 	 */
 	public static final class Engine extends EnumEngine {

		public static final Engine instance;

		static { instance = new Engine(); }
		
		private Engine() {
			super(FplAddressType.class);
		}

		public FplAddressType[] createArray(int size) {
			return new FplAddressType[size];
		}
	}

	
	public EnumTypeValidationError validate(String role) {
		return validate(role, FplAddressType.CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion version) {
		EnumTypeValidationError enumTypeValidationError = null;
		return enumTypeValidationError;
	}
	
	public EnumTypeValidationError validate(ValidateContext context) {
		EnumTypeValidationError enumTypeValidationError = null;
		return enumTypeValidationError;
	}
	
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		EnumTypeValidationError enumTypeValidationError = null;
		return enumTypeValidationError;
	}
	
	/**
	 * Each call starts a fresh IEM delta context, so nothing is cached between separate calls.
	 */
	public EnumTypeDelta delta(ModelObject that) {
		return this.delta(that, new DeltaContext(ExchangeModelType.IEM));
	}
	
	public EnumTypeDelta delta(ModelObject that, DeltaContext context) {
		EnumTypeDelta enumDelta = null;
		IdentityPair<ModelObject> visitedPair = new IdentityPair<ModelObject>(this, that);
		// A pair already seen in this context returns its stored delta without comparing again.
		if (context.wasVisited(visitedPair)) {
			enumDelta = (EnumTypeDelta)context.getVisitedDetails(visitedPair);
		}
		else {
			context.setVisited(visitedPair);
			// With no other side, the null flag records left false for this present constant and
			// right true for the missing one.
			if (that == null) {
				enumDelta = new EnumTypeDelta();
				BooleanTypeDelta leftNullDelta = new BooleanTypeDelta();
				leftNullDelta.setLeft(Boolean.FALSE);
				leftNullDelta.setRight(Boolean.TRUE);
				enumDelta.setNullDelta(leftNullDelta);
			}
			else if (!this.typeId().equals(that.typeId())) {
				enumDelta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(that.typeId());
				enumDelta.setTypeIdDelta(typeIdDelta);
			}
			
			// The name comparison runs in every branch: SITA against AFTN, or SITA against null
			// when the other side is absent. Whatever delta it reports is attached to the null or
			// type delta, or to a new delta if neither was built.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), (that == null ? null : that.toString()), context);
			if (valueDelta != null) {
				if (enumDelta == null) {
					enumDelta = new EnumTypeDelta();
				}
				enumDelta.setValueDelta(valueDelta);
			}
			
			// The result is cached for this pair even when it is null.
			context.setVisitedDetails(visitedPair, enumDelta);
		}
		
		return enumDelta;
	}

}
