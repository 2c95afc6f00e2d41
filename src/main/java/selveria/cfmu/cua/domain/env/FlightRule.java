/*
 * Model enum of four flight-rule values that takes part in the same delta and validation framework
 * as the model classes. Validation never reports an error: validate(role) delegates to an overload
 * that returns null, and each of the other three overloads returns null directly. Delta compares
 * this constant with another model object by null check, then typeId, then the name string, and
 * caches the outcome per identity pair in the DeltaContext.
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

public enum FlightRule implements ModelEnum {
    IFR,
    VFR,
    BOTH,
    OTHER;

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_FlightRule";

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
     * Used only by validate(role), whose target overload ignores the version anyway.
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
     * A null argument yields a null flag plus a value delta from comparing this name with null. A
     * different typeId adds a type delta and still compares names. For example, IFR against VFR
     * gives a value delta from the strings "IFR" and "VFR", while IFR against IFR returns null
     * once the string engine reports no difference.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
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
            } else {
                if (!typeId().equals(o.typeId())) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Unlike the class deltas, a null result is cached as well, so a repeated pair returns
            // null from the cache.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Singleton enum engine for this type; createArray lets generic engine code build typed
     * FlightRule arrays.
     */
    public static final class Engine extends EnumEngine {

        public static final FlightRule.Engine instance = new FlightRule.Engine();

        private Engine() {
            super(FlightRule.class);
        }

        public FlightRule[] createArray(int size) {
            return new FlightRule[size];
        }
    }
}
