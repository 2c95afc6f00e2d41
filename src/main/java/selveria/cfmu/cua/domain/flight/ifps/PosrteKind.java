/*
 * Defines a three-valued model enumeration (NONE, MANUAL, AUTOMATIC) that plugs into the exchange
 * model framework as a ModelEnum. Every validate overload reports no error, so delta does the real
 * work: it compares this constant with another model object and records null, type-id and value
 * differences in one EnumTypeDelta, memoised in the DeltaContext. The nested Engine singleton
 * exposes the enum to the generic EnumEngine layer, including typed array creation.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public enum PosrteKind implements ModelEnum {
	NONE,
	MANUAL,
	AUTOMATIC;

	private static final long serialVersionUID = 1;

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Version passed by validate(String), though the versioned overload ignores it.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } );

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Always null: no role or version makes a constant invalid.
	 */
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
		EnumTypeValidationError error = null;
		return error;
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
	public EnumTypeDelta delta(ModelObject that) {
		return delta(that, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject that, DeltaContext context) {
		EnumTypeDelta delta = null;
		// The (this, that) pair is the memo key; a pair seen before returns the stored result,
		// which may be null, instead of comparing again.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if (that == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(that.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}

			// Runs after every branch above, so a null or foreign object can get both its marker
			// and a value difference. Example: MANUAL against AUTOMATIC has equal type ids, so
			// delta is still null here and is created only if StringTypeEngine reports a
			// difference between the two names.
			String thatValue = (that == null) ? null : that.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), thatValue, context);
			if (valueDelta != null) {
				if (delta == null) delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}

			// Stored even when null, so a repeat visit of the same pair yields null, meaning no
			// difference.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

// ---------------------------------------------------------------------------------------------------------------------------------------------------------
	// EXCHANGE MODEL ITEM - START
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * Model type identifier
	 */
	public static final String TYPE_ID = "_flight_ifps_PosrteKind";

	/**
	 * The private constructor keeps instance the only engine for this enum.
	 */
	static public final class Engine extends EnumEngine {
		public static final Engine instance = new Engine();

		private Engine() {
			super(PosrteKind.class);
		}

		@Override
		public PosrteKind[] createArray(int size) {
			return new PosrteKind[size];
		}
	}

// ---------------------------------------------------------------------------------------------------------------------------------------------------------
	// EXCHANGE MODEL ITEM - END
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------
}
