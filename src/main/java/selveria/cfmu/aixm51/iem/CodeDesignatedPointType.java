/*
 * Defines the designated point codes as a model enum that the exchange-model engines can register,
 * validate and compare. Every constant reports the same type id, accepts every version and
 * produces no validation error. Comparison goes through delta. It records each this/other pair in
 * a DeltaContext, then collects up to three differences in one EnumTypeDelta: other is null, the
 * type id differs, or the constant's string differs. The one-argument delta builds a fresh IEM
 * context on each call, while the two-argument form lets a caller share one context across a
 * larger comparison.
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

/**
 * Designated point code definitions.
 */
@SuppressWarnings({ "all", "fallthrough" })
public enum CodeDesignatedPointType implements ModelEnum {
	/** Point named by an ICAO indicator. */
	ICAO,
	/** Point given by coordinates. */
	COORD,
	/** Point not yet officially named. */
	CNF,
	/** Point designated on airways. */
	DESIGNED,
	/** Military Training Route identifier. */
	MTR,
	/** Terminal point. */
	TERMINAL,
	/** Point given by bearing and distance. */
	BRG_DIST,
	/** Boundary point, used by ADR processes. */
	__ADR__BOUNDARY,
	/** Radar track point, used by ADR processes. */
	__ADR__RADAR,
	/** Reference point, used by ADR processes. */
	__ADR__REFERENCE;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });
	// Returned by typeId and checked against other.typeId() in delta, so a constant of another
	// enum shows up as a type change, not only a value change.
	public static final String TYPE_ID = "aixm51_CodeDesignatedPointType";

	// Singleton engine binding this enum class to the generic EnumEngine; the private constructor
	// keeps instance as the only one.
	public static final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine() {
			super(CodeDesignatedPointType.class);
		}

		@Override
		public CodeDesignatedPointType[] createArray(int length) {
			// Gives the generic engine a typed array, so a length of 3 yields three null slots of
			// this enum type.
			return new CodeDesignatedPointType[length];
		}
	}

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
	public EnumTypeValidationError validate(String pathToThisObject) {
		// Falls through to the versioned overload with CURRENT_VERSION, which returns null, so no
		// error results.
		return validate(pathToThisObject, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String pathToThisObject, NMVersion version) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject other) {
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta result = null;
		IdentityPair<ModelObject> pair = new IdentityPair(this, other);

		// A pair already seen in this context returns whatever was stored for it, possibly null,
		// without comparing again.
		if (context.wasVisited(pair)) {
			result = (EnumTypeDelta) context.getVisitedDetails(pair);
		} else {
			// Marking the pair before comparing, and storing the result at the end, lets a repeat
			// of the same pair in this context skip the work.
			context.setVisited(pair);

			if (other == null) {
				result = new EnumTypeDelta();

				BooleanTypeDelta nullAttrDelta = new BooleanTypeDelta();

				// Left stands for this side, which is never null, and TRUE on the right marks the
				// missing other side.
				nullAttrDelta.setLeft(Boolean.FALSE);
				nullAttrDelta.setRight(Boolean.TRUE);

				result.setNullDelta(nullAttrDelta);
			} else if (!typeId().equals(other.typeId())) {
				result = new EnumTypeDelta();

				StringTypeDelta typeAttrDelta = new StringTypeDelta();

				typeAttrDelta.setLeft(typeId());
				typeAttrDelta.setRight(other.typeId());

				result.setTypeIdDelta(typeAttrDelta);
			}

			// A null other still goes through the value comparison, against null, so one result
			// can carry both a null delta and a value delta.
			String otherStringValue = (other == null) ? null : other.toString();

			// Enum toString, not overridden here, yields the constant name, so __ADR__RADAR is
			// compared as "__ADR__RADAR" against the other's string.
			StringTypeDelta valueAttrDelta = StringTypeEngine.instance.delta(toString(),
					otherStringValue, context);

			if (valueAttrDelta != null) {
				if (result == null) {
					result = new EnumTypeDelta();
				}

				result.setValueDelta(valueAttrDelta);
			}

			context.setVisitedDetails(pair, result);
		}

		return result;
	}

}
