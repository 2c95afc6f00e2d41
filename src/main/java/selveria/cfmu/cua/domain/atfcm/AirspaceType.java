/*
 * Defines a fixed set of airspace type constants as a model enum, with a nested engine the model
 * framework uses to build typed arrays. Validation reports no error for any constant under any
 * version. Delta comparison records a null change, a type-id change and a name change from the
 * shared string engine, and caches each result in the delta context per identity pair.
 */
package selveria.cfmu.cua.domain.atfcm;

public enum AirspaceType implements selveria.cfmu.common.em.ModelEnum {
	REG,
	FIR,
	AUA,
	ES,
	CS,
	ERSA,
	CRSA,
	CDA,
	AUAG,
	AREA,
	NAS,
	IFPZ,
	AOI,
	AOP,
	BCYL,
	CLUS,
	ERAS,
	CRAS;

	private static final long serialVersionUID = 1L;

	/**
	 * Default version for the validate overloads that take no version argument.
	 */
	private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Singleton engine registered against this enum class; the private constructor keeps instance
	 * the only one.
	 */
	public static final class Engine extends selveria.cfmu.common.em.engine.EnumEngine {
		public static final Engine instance = new Engine();

		private Engine() {
			super(AirspaceType.class);
		}

		/**
		 * Returns a typed AirspaceType array so callers get the exact element type.
		 */
		public AirspaceType[] createArray(int length) {
			return new AirspaceType[length];
		}
	}

	public static final String TYPE_ID = "_atfcm_AirspaceType";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Every constant is accepted by every version, and a null version too, since the argument is
	 * never read.
	 */
	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
		return true;
	}

	@Override
	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version) {
		selveria.cfmu.common.iem.validation.EnumTypeValidationError error = null;

		return error;
	}

	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public selveria.cfmu.common.iem.validation.EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version) {
		selveria.cfmu.common.iem.validation.EnumTypeValidationError error = null;

		return error;
	}

	@Override
	public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
		// The one-argument form starts a fresh IEM delta context on each call.
		return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	@Override
	public selveria.cfmu.common.iem.delta.EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
		selveria.cfmu.common.iem.delta.EnumTypeDelta delta = null;
		selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
		// The pair is marked visited before anything is computed, so a re-entrant call for the
		// same pair reads the stored details instead of recursing; the stored value is null when
		// nothing differs.
		if (context.wasVisited(identityPair)) {
			delta = (selveria.cfmu.common.iem.delta.EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if (o == null) {
				delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// Runs even when a null or type-id delta was already built, so the name comparison is
			// added on top; when o is null the right side is null. Example: FIR against AUA
			// compares the names "FIR" and "AUA", and any delta the string engine returns is
			// attached to a new or existing EnumTypeDelta.
			String oValue = o == null ? null : o.toString();
			selveria.cfmu.common.iem.delta.StringTypeDelta valueDelta = selveria.cfmu.common.em.engine.StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new selveria.cfmu.common.iem.delta.EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
}
