/*
 * Defines seven log event constants and plugs them into the model framework as an enum type, with
 * a shared engine, no-op validation and a delta computation. The delta path compares this constant
 * with another model object by null-ness, type id and constant name. It caches each result in the
 * DeltaContext under the (this, other) identity pair so that repeated comparisons reuse it.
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

public enum EHLogEventType implements ModelEnum {
    SUBMITTED,
    LOCKED,
    UNLOCKED,
    RESPONDED,
    RECALLED,
    SUPERSEEDED,
    SUPERSEEDED_BY;

    private static final long serialVersionUID = 1L;
    /**
     * Default version passed by validate(role); since validate(role, version) ignores its
     * arguments and returns null, the version never changes the outcome.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Single shared engine that registers this enum class with EnumEngine; the private constructor
     * keeps instance the only one.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(EHLogEventType.class);
        }

        /**
         * Lets generic engine code build correctly typed arrays, e.g. length 3 gives an
         * EHLogEventType[3] of nulls.
         */
        public EHLogEventType[] createArray(int length) {
            return new EHLogEventType[length];
        }
    }

    public static final String TYPE_ID = "_atfcm_EHLogEventType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Every validate overload returns null, so no constant of this enum ever reports a validation
     * error.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Builds a delta of this constant against o: a null delta if o is null, a type id delta if o
     * has another type id, plus a value delta from the constant names; null means nothing differs.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        // A pair already seen in this context returns its cached details instead of being
        // recomputed.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Constants are compared by their toString names; when o is null, oValue is null and
            // the string delta is still computed, so a non-null result is attached next to the
            // null delta.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Details are stored even when delta is null, so a repeated pair takes the cached
            // branch rather than recomputing.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
