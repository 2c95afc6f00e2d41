/*
 * Defines a three-value model enumeration that the exchange-model engine can use: it reports a
 * fixed type id, always validates without error, and computes a delta against another model
 * object. The nested Engine gives the framework one shared instance that can build typed arrays of
 * the constants. Delta results are kept in the DeltaContext for each identity pair, so a repeated
 * or cyclic comparison within one context returns the first result.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public enum IfpsIndicator implements ModelEnum {
    II_NONE,
    IFPS_STOP,
    IFPS_START;

    private static final long serialVersionUID = 1L;

    /**
     * The NMVersion that this file represents
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    /**
     * The typeid of this instance
     */
    public static final String TYPE_ID = "_flight_shared_IfpsIndicator";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The constant itself serves as its delta identity.
        return this;
    }

    public static final class Engine extends selveria.cfmu.common.em.engine.EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(IfpsIndicator.class);
        }

        public IfpsIndicator[] createArray(int size) {
            return new IfpsIndicator[size];
        }
    }

    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Always returns null, so every constant is accepted for any role and version.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        EnumTypeValidationError result = null;
        return result;
    }

    public EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
        EnumTypeValidationError result = null;
        return result;
    }

    public EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject that) {
        return delta(that, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * A null other side gives a null delta (left false, right true), and a different type id gives
     * a type-id delta; in both cases, and when the types match, the constant names are compared as
     * strings too.
     */
    public EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject that, selveria.cfmu.common.em.engine.DeltaContext context) {
        EnumTypeDelta result = null;
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> currentPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, that);
        // A pair already seen in this context returns the stored result, which may be null,
        // instead of comparing again.
        if (context.wasVisited(currentPair)) {
            result = (EnumTypeDelta) context.getVisitedDetails(currentPair);
        } else {
            context.setVisited(currentPair);
            if (that == null) {
                result = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                result = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            // Compares by name: IFPS_STOP against IFPS_START compares "IFPS_STOP" with
            // "IFPS_START", while a null other side is compared as a null string.
            String thatValue = that == null ? null : that.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), thatValue, context);
            if (valueDelta != null) {
                if (result == null) {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(valueDelta);
            }
            // Stored even when null, which records that the pair had no differences.
            context.setVisitedDetails(currentPair, result);
        }
        return result;
    }
}
