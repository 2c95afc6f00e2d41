/*
 * Defines three ATFCM traffic type constants and plugs them into the exchange-model framework. A
 * singleton Engine supplies typed arrays to the generic enum engine. Every validate overload
 * returns null, whatever the role, version or context, and every version counts as supported. The
 * delta method records each this/other pair in a DeltaContext so that a repeated pair reuses the
 * stored result. It then reports a null difference or a type id difference, plus a difference
 * between the constant names.
 */
package selveria.cfmu.cua.domain.atfcm;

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
 * Type of traffic for ATFCM purposes.
 */
public enum TrafficType implements ModelEnum {

	// /////////////////////////////////////////////////////////////////////////
	// / ENUM VALUES /////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////

	TD,

	RD,

	TL;

	// /////////////////////////////////////////////////////////////////////////
	// / CONSTANTS ///////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 1L;
	/**
	 * This is the version the single-argument validate passes on, but it changes nothing because
	 * the two-argument overload returns null for any version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });
	public static final String TYPE_ID = "_atfcm_TrafficType";

	// /////////////////////////////////////////////////////////////////////////
	// / ENGINE //////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////

	public static final class Engine extends EnumEngine {

		/**
		 * The private constructor leaves the static instance below as the only Engine.
		 */
		private Engine() {
			super(TrafficType.class);
		}

		public static final Engine instance = new Engine();

		@Override
		public TrafficType[] createArray(int length) {
			return new TrafficType[length];
		}

	}

	// /////////////////////////////////////////////////////////////////////////
	// / API /////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The constant itself serves as its delta identity, so two equal values share one id.
	 */
	public Object deltaId() {
		return this;
	}
    
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }
    
    public EnumTypeValidationError validate(final String role)
    {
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
	public EnumTypeValidationError validate(final ValidateContext context,
			final NMVersion version) {
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject other) {
		// A fresh IEM context is created here, so visited pairs from earlier calls are not reused.
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
		EnumTypeDelta delta = null;
		// The pair is keyed on this and other; once a pair is marked visited, later calls return
		// the stored result instead of comparing again.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other gives a null delta with left FALSE and right TRUE, meaning this side is
			// present and the other side is null.
			if (other == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(other.typeId())) {
				// When other has a different type id, the left side holds _atfcm_TrafficType and
				// the right side holds the other object's id.
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			// Values are compared by toString, so comparing TD with RD compares "TD" with "RD". A
			// null other yields a null right value.
			String otherValue = (other == null ? null : other.toString());
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),
					otherValue, context);
			if (valueDelta != null) {
				// The null or type-id branch may already have created the delta, so the value
				// difference is added to that same object.
				if (delta == null) {
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}
			// The result is stored even when it is null, so a repeated pair returns it without
			// recomputing.
			context.setVisitedDetails(identityPair, delta);
		}
		// A null return means no difference was found.
		return delta;
	}

}
