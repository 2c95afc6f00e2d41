/*
 * Model enum of four location-element codes, plugged into the model's delta and validation
 * framework. The validate overloads never report errors, because each one either returns null or
 * delegates to one that does. delta works in fixed steps: a null check, then a typeId comparison,
 * then a string comparison of the constant names through StringTypeEngine. Each outcome is
 * recorded per identity pair in the DeltaContext, so a pair already visited gets its stored result
 * back.
 */
package selveria.cfmu.cua.domain.env;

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

public enum FlowLocationElementType implements ModelEnum {
    AD,
    AS,
    AZ,
    SP;

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_FlowLocationElementType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Only validate(role) reads this, and the overload it forwards to ignores it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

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
     * Parts are added in order: a null flag or a type-identifier difference first, then a value
     * difference from the names. For example, AD compared with SP yields an EnumTypeDelta carrying
     * a value delta built from "AD" and "SP". An identical constant of the same type leaves the
     * delta null, provided the string engine finds nothing.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before the comparison, so a re-entrant request for the same pair is answered
            // from the context.
            context.setVisited(identityPair);
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                if (!typeId().equals(o.typeId())) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // Null when comparing against no object, which makes the string comparison report the
            // missing value.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Null results are recorded too, so a pair with no difference keeps answering null
            // from the cache.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Singleton enum engine whose createArray gives generic code typed FlowLocationElementType
     * arrays.
     */
    public static final class Engine extends EnumEngine {

        public static final FlowLocationElementType.Engine instance = new FlowLocationElementType.Engine();

        private Engine() {
            super(FlowLocationElementType.class);
        }

        public FlowLocationElementType[] createArray(int size) {
            return new FlowLocationElementType[size];
        }
    }
}
