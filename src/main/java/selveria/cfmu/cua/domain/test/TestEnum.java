/*
 * Defines the three constants RED, GREEN and BLUE as a model enum with the ModelEnum hooks, plus a
 * singleton Engine that passes the enum class to EnumEngine and creates typed arrays. Nothing here
 * rejects a value or a version: each validate overload returns null and isSupportedBy returns
 * true. delta compares this constant to another model object and reuses a stored result when the
 * same pair was already visited in the supplied DeltaContext. Otherwise it collects null, type-id
 * and name differences into one EnumTypeDelta.
 */
package selveria.cfmu.cua.domain.test;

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

public enum TestEnum implements ModelEnum {
// ===========================================================
// enum values
// ===========================================================
	RED,
	GREEN,
	BLUE;

// ===========================================================
// private static final fields
// ===========================================================
	private static final long serialVersionUID = 1L;

	/**
	 * Passed by validate(String) to the version-taking overload, which returns null without
	 * reading it.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

// ===========================================================
// public static final fields
// ===========================================================
	public static final String TYPE_ID = "_test_TestEnum";

// ===========================================================
// public static final inner classes
// ===========================================================

	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		// -----------------------------------------------------
		// Lifecycle
		// -----------------------------------------------------

		private Engine() {
			super(TestEnum.class);
		}

		// -----------------------------------------------------
		// EnumEngine
		// -----------------------------------------------------

		@Override
		public TestEnum[] createArray(int length) {
			// Makes a TestEnum array of the requested length; for example, length 3 gives a
			// TestEnum[3] with every slot null.
			return new TestEnum[length];
		}
	}

// ===========================================================
// interface selveria.cfmu.common.em.ModelEnum
// ===========================================================

	public String typeId() {
		// Every constant reports the same type id, TYPE_ID, which delta compares against the other
		// object's.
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
		// Uses a new IEM context per call, so the visited-pair reuse spans only this one
		// comparison.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
		EnumTypeDelta delta = null;
		final IdentityPair <ModelObject> identityPair = new IdentityPair <ModelObject> (this, o);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			// The pair is marked visited before any comparison, and its result is stored at the
			// end.
			context.setVisited(identityPair);
			if (o == null) {
				delta = new EnumTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else {
				// A type-id mismatch creates the result early; the name comparison then adds to
				// that same object.
				if (!typeId().equals(o.typeId())) {
					delta = new EnumTypeDelta();
					final StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
			}
			// Example: RED against BLUE compares the strings RED and BLUE; RED against null
			// compares RED with null, so a value difference may sit beside the null difference.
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

		// Null when no null, type-id or value difference was recorded.
		return delta;
	}

}
