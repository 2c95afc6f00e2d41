/*
 * Model enum of five single-letter flight-type codes that joins the framework's delta and
 * validation machinery. Validation cannot fail: every overload ends in one that returns null.
 * delta checks the other object for null, then for a matching typeId, then compares the constant
 * names as strings. The result for each identity pair is stored in the DeltaContext so that a
 * repeated comparison reuses it.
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

public enum FlightType implements ModelEnum {
    S,
    N,
    G,
    M,
    X;

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_FlightType";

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
     * Default version for validate(role); the overload it calls does not read the version.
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
     * The value comparison runs on every first visit, including against null or an object of
     * another type, so those deltas carry a value part alongside the null or type part. Comparing
     * S with N produces a value delta from the strings "S" and "N"; comparing S with S returns
     * null if the string engine finds no difference.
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
            // Name of the other constant, or null when there is no other object.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stores the result even when it is null, so a second request for the same pair
            // returns null without recomputing.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Singleton engine; createArray supplies correctly typed FlightType arrays to generic engine
     * code.
     */
    public static final class Engine extends EnumEngine {

        public static final FlightType.Engine instance = new FlightType.Engine();

        private Engine() {
            super(FlightType.class);
        }

        public FlightType[] createArray(int size) {
            return new FlightType[size];
        }
    }
}
