/*
 * Defines a model enum with the single constant FILE_LIST and implements ModelEnum so it can be
 * validated and compared, plus a singleton Engine that passes the enum class to EnumEngine's
 * constructor and makes typed arrays. Every validate overload yields null and isSupportedBy yields
 * true for any version, which leaves delta as the only method with logic. delta(o) supplies a new
 * IEM DeltaContext, so a repeated pair is reused only when callers pass a shared context to
 * delta(o, context).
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

public enum FileCacheType implements ModelEnum {
// ===========================================================
// enum values
// ===========================================================
	FILE_LIST;

// ===========================================================
// private static final fields
// ===========================================================
	private static final long serialVersionUID = 1L;

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

// ===========================================================
// public static final fields
// ===========================================================
	public static final String TYPE_ID = "_store_cache_FileCacheType";

// ===========================================================
// public static final inner classes
// ===========================================================

	public static final class Engine extends EnumEngine {
		/**
		 * Single shared engine; the private constructor blocks any other instance.
		 */
		public static final Engine instance = new Engine();

		// -----------------------------------------------------
		// Lifecycle
		// -----------------------------------------------------

		private Engine() {
			super(FileCacheType.class);
		}

		// -----------------------------------------------------
		// EnumEngine
		// -----------------------------------------------------

		@Override
		public FileCacheType[] createArray(int length) {
			return new FileCacheType[length];
		}
	}

// ===========================================================
// interface selveria.cfmu.common.em.ModelEnum
// ===========================================================

	public String typeId() {
		return TYPE_ID;
	}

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
		// Each call gets its own context, so nothing visited in an earlier call is remembered
		// here.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
		EnumTypeDelta delta = null;
		// The pair of this constant and o keys both the context's visited set and the stored
		// result for this comparison.
		final IdentityPair <ModelObject> identityPair = new IdentityPair <ModelObject> (this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// With o null the result always holds a null difference of false to true; the name is
			// then compared against null, which may add a value difference too.
			if (o == null) {
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				if (!typeId().equals(o.typeId())) {
					delta = new EnumTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}
			// Only the right side may be null; the left is always this constant's name, FILE_LIST,
			// since it is the only constant.
			final String oValue = (o == null) ? null : o.toString();
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			// The result object is created lazily here, so equal names with matching type ids can
			// leave the result null.
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so a repeat lookup returns the same no-difference answer.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

}
