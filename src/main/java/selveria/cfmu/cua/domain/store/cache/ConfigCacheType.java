/*
 * Defines the four constants CONFIG_FILE, CONFIG_ELEMENT, USER and TIME as a model enum, supplies
 * the ModelEnum hooks for them, and adds a singleton Engine that passes the enum class to
 * EnumEngine and builds typed arrays. Validation reports no error and every version is supported,
 * so the working logic is delta, which compares this constant with another model object. The
 * one-argument delta opens a fresh IEM DeltaContext and hands off to the two-argument form.
 */
package selveria.cfmu.cua.domain.store.cache;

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

public enum ConfigCacheType implements ModelEnum {
// ===========================================================
// enum values
// ===========================================================
	CONFIG_FILE,
	CONFIG_ELEMENT,
	USER,
	TIME;

// ===========================================================
// private static final fields
// ===========================================================
	private static final long serialVersionUID = 1L;

	/**
	 * Read only by validate(String), which passes it on to an overload that ignores the version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

// ===========================================================
// public static final fields
// ===========================================================
	public static final String TYPE_ID = "_store_cache_ConfigCacheType";

// ===========================================================
// public static final inner classes
// ===========================================================

	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		// -----------------------------------------------------
		// Lifecycle
		// -----------------------------------------------------

		private Engine() {
			super(ConfigCacheType.class);
		}

		// -----------------------------------------------------
		// EnumEngine
		// -----------------------------------------------------

		@Override
		public ConfigCacheType[] createArray(int length) {
			// Builds an array of exactly this enum type with the given length; its slots start as
			// null.
			return new ConfigCacheType[length];
		}
	}

// ===========================================================
// interface selveria.cfmu.common.em.ModelEnum
// ===========================================================

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The constant is its own delta identity, so equal references share one identity.
	 */
	public Object deltaId() {
		return this;
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(final String role, final NMVersion version) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(final ValidateContext context) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		return null;
	}

	// -----------------------------------------------------
	// delta()
	// -----------------------------------------------------

	@Override
	public EnumTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * The result is null when nothing differs; otherwise it carries a null, type-id or value
	 * difference, or a mix of them, with this constant as the left side and o as the right.
	 */
	@Override
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
		EnumTypeDelta delta = null;
		final IdentityPair <ModelObject> identityPair = new IdentityPair <ModelObject> (this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			// The pair is marked before comparing and the outcome is stored at the end, so a later
			// lookup of the same pair in this context goes straight to the stored delta, even when
			// that delta is null.
			context.setVisited(identityPair);
			if (o == null) {
				// A missing right side is recorded as a null change from false to true; the value
				// comparison below still runs, against a null string.
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				// Different type ids are recorded but do not stop the name comparison, so both
				// differences can appear together.
				if (!typeId().equals(o.typeId())) {
					delta = new EnumTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}
			final String oValue = (o == null) ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

}
