/*
 * Defines the three freeze constants N, C and P as a model enum the exchange-model engine can
 * validate and compare. Support holds for every version, and each validate overload returns null.
 * A private-constructed Engine singleton registers the class with the generic enum engine and
 * makes typed arrays. The delta method compares this constant with another model object, caching
 * each result per object pair in the DeltaContext.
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

public enum FreezeTP implements ModelEnum {
	
	N, C, P;
	
	private static final long serialVersionUID = 1L;
	/**
	 * Version 24.0.0 is the default for validate(role).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	public static final String TYPE_ID = "_atfcm_FreezeTP";
	
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	 * The constant itself serves as its delta identity.
	 */
	public Object deltaId() {
		return this;
	}
	
	public boolean isSupportedBy(NMVersion version) {
		boolean isSupportedBy = true;
		return isSupportedBy;
	}
	
 	public static final class Engine extends EnumEngine {

		public static final Engine instance;

		static { instance = new Engine(); }
		
		private Engine() {
			super(FreezeTP.class);
		}

		public FreezeTP[] createArray(int size) {
			return new FreezeTP[size];
		}
	}

	
	public EnumTypeValidationError validate(String role) {
		return validate(role, FreezeTP.CURRENT_VERSION);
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
	 * A fresh IEM context per call means no caching carries over between calls.
	 */
	public EnumTypeDelta delta(ModelObject that) {
		return this.delta(that, new DeltaContext(ExchangeModelType.IEM));
	}
	
	public EnumTypeDelta delta(ModelObject that, DeltaContext context) {
		EnumTypeDelta enumDelta = null;
		IdentityPair<ModelObject> visitedPair = new IdentityPair<ModelObject>(this, that);
		// A pair compared earlier in the same context gets its cached delta back.
		if (context.wasVisited(visitedPair)) {
			enumDelta = (EnumTypeDelta)context.getVisitedDetails(visitedPair);
		}
		else {
			context.setVisited(visitedPair);
			// An absent other side is flagged as left false for this constant, right true for the
			// missing one.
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
			
			// The names are compared in every case, for example N against P, or N against null
			// when the other side is missing. A reported value delta joins the null or type delta,
			// or starts a new one.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), (that == null ? null : that.toString()), context);
			if (valueDelta != null) {
				if (enumDelta == null) {
					enumDelta = new EnumTypeDelta();
				}
				enumDelta.setValueDelta(valueDelta);
			}
			
			// The pair's result is stored even when nothing differed and it is null.
			context.setVisitedDetails(visitedPair, enumDelta);
		}
		
		return enumDelta;
	}

}
