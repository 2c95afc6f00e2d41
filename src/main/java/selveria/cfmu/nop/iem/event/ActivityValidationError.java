/*
 * Enumerates two activity validation outcomes and exposes them as model enum values with a fixed
 * type id. Every validate overload returns null, so these values never report validation errors.
 * Delta computation compares this value with another model object by null check, type id and
 * string form, and records the result in the delta context keyed by the pair of objects.
 */
package selveria.cfmu.nop.iem.event;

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

public enum ActivityValidationError implements ModelEnum {
    OUT_OF_RANGE_IMPACT_PERIOD,
    IMPACT_PERIOD_OVERLAP;

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "nop_event_ActivityValidationError";

    /**
     * Identifier of this EM type.
     */
    public String typeId() { return TYPE_ID; }

    /**
     * Identity used when computing deltas.
     */
    public Object deltaId() { return this; }

    /**
     * Singleton enum engine; createArray supplies correctly typed arrays of this enum.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        private Engine() { super(ActivityValidationError.class); }
        public ActivityValidationError[] createArray(int length) { return new ActivityValidationError[length]; }
    }

    /**
     * Returns true if the enum value is supported by the specified NM version
     * @param version NMVersion
     * @return boolean
     */
    public boolean isSupportedBy(NMVersion version){
        return true;
    }

    /**
     * Default version used by the validate overload that takes only a role.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion((new int[]{24, 0, 0}));

    public EnumTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }

    /**
     * Returns null whatever the role, context or version.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) { return null; }

    public EnumTypeValidationError validate(ValidateContext context) { return null; }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) { return null; }

    /**
     * Uses a fresh IEM delta context when the caller does not supply one.
     */
    public EnumTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair))
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The value comparison runs even after a null or type mismatch, so one delta can carry
            // several parts. For example, OUT_OF_RANGE_IMPACT_PERIOD against IMPACT_PERIOD_OVERLAP
            // has no type delta, and a value delta is attached if the string engine reports the
            // names as different.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if(valueDelta != null) {
                if(delta == null)
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so a repeat visit returns the same
            // no-difference answer.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
