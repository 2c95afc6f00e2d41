/*
 * Declares the four constants WORK_DIR_CONTENT, WORK_FILE_STATUS, FILE_RESOURCE and
 * WORK_FILE_CONTENT as a model enum and implements the ModelEnum contract for them, with a
 * singleton Engine that gives EnumEngine the enum class and creates arrays of this type. validate
 * and isSupportedBy give constant answers, null and true, so comparison through delta carries the
 * behaviour. A delta call builds an identity pair and consults the context for an earlier result.
 * Otherwise it computes null, type-id and name differences and stores them back in the context.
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

public enum WorkCacheType implements ModelEnum {
// ===========================================================
// enum values
// ===========================================================
	WORK_DIR_CONTENT,
	WORK_FILE_STATUS,
	FILE_RESOURCE,
	WORK_FILE_CONTENT;

// ===========================================================
// private static final fields
// ===========================================================
	private static final long serialVersionUID = 1L;

	/**
	 * Default version for validate(String); the version-taking overload returns null regardless of
	 * it.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

// ===========================================================
// public static final fields
// ===========================================================
	public static final String TYPE_ID = "_store_cache_WorkCacheType";

// ===========================================================
// public static final inner classes
// ===========================================================

	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		// -----------------------------------------------------
		// Lifecycle
		// -----------------------------------------------------

		private Engine() {
			// Hands the enum's class to EnumEngine; the constructor is private so only instance
			// exists.
			super(WorkCacheType.class);
		}

		// -----------------------------------------------------
		// EnumEngine
		// -----------------------------------------------------

		@Override
		public WorkCacheType[] createArray(int length) {
			return new WorkCacheType[length];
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
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
		EnumTypeDelta delta = null;
		final IdentityPair <ModelObject> identityPair = new IdentityPair <ModelObject> (this, o);
		// A pair already seen in this context returns its stored delta unchanged, without
		// comparing again.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			if (o == null) {
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				// Example: comparing WORK_FILE_STATUS with a constant of another enum type gives a
				// type-id difference with this TYPE_ID on the left and that object's type id on
				// the right.
				if (!typeId().equals(o.typeId())) {
					delta = new EnumTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}
			final String oValue = (o == null) ? null : o.toString();
			// Example: WORK_DIR_CONTENT against FILE_RESOURCE passes the names WORK_DIR_CONTENT
			// and FILE_RESOURCE; a non-null string difference is attached, and the result is
			// created here if no null or type-id difference came first.
			final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// Saves the outcome under the pair so later lookups in the same context reuse it.
			context.setVisitedDetails(identityPair, delta);
		}

		// Null means no difference was found between this constant and o.
		return delta;
	}

}
