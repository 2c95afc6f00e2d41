/*
 * Enumerates the airspace type codes, including the two __ADR__ prefixed ones, as a model enum for
 * the exchange model. The nested Engine gives the generic EnumEngine a singleton and a typed array
 * factory. Validation passes for every constant and version. delta reports how this constant
 * differs from another model object, reusing and storing results per object pair in a DeltaContext
 * so that one comparison run handles each pair once.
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

public enum CodeAirspaceType implements ModelEnum {

	NAS, FIR, FIR_P, UIR, UIR_P, CTA, CTA_P, OCA_P, OCA, UTA, UTA_P, TMA, TMA_P, CTR, CTR_P, OTA, SECTOR, SECTOR_C, TSA, CBA, RCA, RAS, AWY, MTR, P, R, D, ADIZ, NO_FIR, PART, CLASS, POLITICAL, D_OTHER, TRA, A, W, PROTECT, AMA, ASR, ADV, UADV, ATZ, ATZ_P, HTZ, NAS_P, __ADR__FAB, __ADR__AUAG;

	public static final class Engine extends EnumEngine {
		/**
		 * Only instance; the constructor is private.
		 */
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeAirspaceType.class);
		}

		@Override
		public CodeAirspaceType[] createArray(int length) {
			return new CodeAirspaceType[length];
		}
	}

	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

	/**
	 * Key written to the typeIdDelta on a mismatch.
	 */
	public static final String TYPE_ID = "aixm51_CodeAirspaceType";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion nmVersion) {
		// The version argument is unused, so every constant counts as supported.
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
		// Returns null for every role and version, meaning no error.
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
		return null;
	}

	public EnumTypeDelta delta(ModelObject other) {
		// Convenience entry point: a fresh IEM context, with nothing shared with other calls.
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
		if (context.wasVisited(identityPair)) {
			// The stored details are cast back to EnumTypeDelta, which is the type this method
			// stores.
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// nullDelta
			if (other == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(other.typeId())) {
				// typeIdDelta
				delta = new EnumTypeDelta();
				// Records both type ids, left being this enum's and right the other object's.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			String otherValue = other == null ? null : other.toString();
			// Name-by-name comparison; for example, FIR against FIR_P yields whatever the string
			// engine reports for those two names.
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identityPair, delta);
		}
		// Returns the cached or fresh delta, which is null when nothing differed.
		return delta;
	}
}
