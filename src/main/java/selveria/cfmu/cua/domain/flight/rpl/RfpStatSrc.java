/*
 * Declares an enum model type that plugs into the exchange model through ModelEnum and a nested
 * EnumEngine singleton. Every validate overload reports no error, whatever the version or context.
 * Comparison goes through the two-argument delta, which records each compared pair in a
 * DeltaContext, so a context shared across a larger comparison reuses earlier results for the same
 * pair.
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

/**
 * Source of an RfpdStat entry.
 */
public enum RfpStatSrc implements ModelEnum {
	// No constants yet: none is named by the users of this enum.
	;

	private static final long serialVersionUID = 1L;
	private static final NMVersion CURRENT_VERSION;

	/**
	 * Compared in delta against the other object's typeId to detect a type mismatch.
	 */
	public static final String TYPE_ID = "_flight_rpl_RfpStatSrc";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() { return this; }

	/**
	 * No constant is limited to a version, so the argument is ignored.
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }

	static {
		// Version used when validate(String) is called without one.
		CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	}

	/**
	 * Singleton engine binding this enum class to the engine layer; createArray gives that layer
	 * typed arrays.
	 */
	public static final class Engine extends EnumEngine {

		public static final Engine instance = new Engine();

		private Engine() {
			super(RfpStatSrc.class);
		}

		/**
		 * All slots start null, as with any Java array; a negative length throws
		 * NegativeArraySizeException.
		 */
		public RfpStatSrc[] createArray(int length) {
		  return new RfpStatSrc[length];
		}
	}

	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Every constant is accepted for any version; null means no error.
	 */
	public EnumTypeValidationError validate(String role, NMVersion version) {
		return null;
	}

	/**
	 * No rule is checked and nothing is recorded in the context, for this and the versioned form
	 * below.
	 */
	public EnumTypeValidationError validate(ValidateContext context) {
		return null;
	}

	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		return null;
	}

	/**
	 * A fresh IEM context shares no visited state with other comparisons.
	 */
	public EnumTypeDelta delta(ModelObject o) {
	    return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

	/**
	 * Returns null when type id and string value both agree; otherwise an EnumTypeDelta with a
	 * null, type-id and/or value part. For example, against an object whose typeId is
	 * "_flight_rpl_Other", the type-id part holds left "_flight_rpl_RfpStatSrc" and right
	 * "_flight_rpl_Other", plus a value part if the toString results differ.
	 */
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
	    EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before comparing, so a re-entry of the same pair during the comparison takes
            // the visited branch instead of comparing again.
            context.setVisited(identityPair);
            // Left false and right true record that only the other side is null.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // A type mismatch does not end the comparison: the value is still compared below,
                // so one delta can carry both differences.
                if (!typeId().equals(o.typeId())) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }

            // When o is null the value comparison runs against null as well.
            String oValue = (o == null) ? null : o.toString();
            // An enum constant's toString is its name unless overridden. A null result means the
            // strings agree and leaves delta as it was, possibly null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),oValue,context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a repeat of this pair returns the same result without
            // recomparing.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
	}
}
