/*
 * Defines a two-valued model enumeration with a type id, version support, validation and a delta
 * against another model object. Both validate overloads with a version always return null, so no
 * constant ever reports an error. The delta method records each compared pair in the DeltaContext
 * it receives, and returns the stored result when the same pair comes up again.
 */
package selveria.cfmu.airspace.iem.fua;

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

public enum AUPType implements ModelEnum {
	BASELINE,
	UPDATE;

	private static final long serialVersionUID = 1L;

	/**
	 * Default version that validate(String) passes on; validate(role, version) returns null for
	 * any version, so the result never depends on it.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Registers the enum class with the enum engine framework; createArray lets generic engine
	 * code build arrays typed as this enum.
	 */
	public static final class Engine extends EnumEngine {

		private Engine() {
			super(AUPType.class);
		}

		public AUPType[] createArray(int length) {
			return new AUPType[length];
		}

		/**
		 * Single shared engine; the private constructor stops other classes from creating more.
		 */
		public static final Engine instance = new Engine();
	}

	public static final String TYPE_ID = "airspace_fua_AUPType";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * An enum constant is a singleton, so the constant itself serves as the identity key for
	 * deltas.
	 */
	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public EnumTypeValidationError validate(String role, NMVersion version) {
		EnumTypeValidationError error = null;
		return error;
	}

	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		EnumTypeValidationError error = null;
		return error;
	}

	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Builds a delta between this constant and o. A null o yields a null delta, and an o with
	 * another type id yields a type-id delta. The two string forms are then compared as well, and
	 * the result is null only when no part differs.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already seen returns its stored delta, null included, so repeated or cyclic
		// comparisons give the same answer without recomputing.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// Marked before any work, so re-entry through the same pair takes the cached branch
			// above.
			context.setVisited(identityPair);

			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left false and right true record that this side is present and the other side is
				// null.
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

			// The value comparison runs even after a null or type-id mismatch. For example,
			// BASELINE against null compares "BASELINE" with a null string, and any resulting
			// value delta is added to the same EnumTypeDelta.
			String oValue = o == null ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Stores the outcome, null included, for later visits of this pair.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
