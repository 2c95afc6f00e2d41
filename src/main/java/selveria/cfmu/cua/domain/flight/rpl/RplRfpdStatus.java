/*
 * Declares six constants as a ModelEnum with its own TYPE_ID and a singleton Engine. delta is the
 * core path. It builds an EnumTypeDelta from a null marker, a type-id difference and the
 * string-value comparison from StringTypeEngine, and stores each result in the DeltaContext keyed
 * by the compared pair. Every validate overload returns null, and isSupportedBy accepts any
 * version.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

public enum RplRfpdStatus implements ModelEnum {
	CLOSED,
	INVALID,
	PENDING,
	PREPROCESSED,
	PROCESSED,
	UNDEFINED;

	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();
		private Engine() { super(RplRfpdStatus.class); }
		public RplRfpdStatus[] createArray(int size) { return new RplRfpdStatus [size]; }
	}

	public String typeId() { return TYPE_ID; }
	public Object deltaId() { return this; }

	/**
	 * Returns true for every version, so no constant is filtered out by version.
	 */
	public boolean isSupportedBy(NMVersion nmVersion) { return true; }

	public EnumTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }
	public EnumTypeValidationError validate(String role, NMVersion nmVersion) { return null; }
	public EnumTypeValidationError validate(ValidateContext context) { return null; }
	public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) { return null; }

	public EnumTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }
	/**
	 * Returns null when neither a null marker, a type-id difference nor a value delta was
	 * produced; callers must handle a null result.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;

		// The key pairs this constant with o, so comparing the same two objects again in one
		// context returns the cached delta, even if that delta is null.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			if (o == null) {
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else {
				if (!typeId().equals(o.typeId())) {
					delta = new EnumTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}

			// For example, CLOSED compared with null sends "CLOSED" and null to the string engine.
			// The resulting value delta joins the null marker already set above.
			final String oValue = (o == null) ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// Stores the result, including null, so later lookups of this pair find it.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	private static final long serialVersionUID = 1L;
	/**
	 * Built from the version numbers 24, 0, 0; used only as the default for the one-argument
	 * validate.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	public static final String TYPE_ID = "_flight_rpl_RplRfpdStatus";
}
