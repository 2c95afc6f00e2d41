/*
 * Defines the single error code a Helper can return for an EventPostOpsInformationItem, along with
 * the type id, engine and delta behaviour a model enum must supply. Validating the enum itself
 * never yields an error. Delta compares type ids and then the constant's string value, caching
 * each compared pair in the context.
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

public enum EventPostOpsValidationError implements ModelEnum {
    DUPLICATE_REGULATION_CAPACITY_ITEM;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    public static final String TYPE_ID = "nop_event_EventPostOpsValidationError";
    /**
     * Enum Engine for the enum class EventPostOpsValidationError.
     */
    public static final class Engine extends EnumEngine {

        /**
         * Enum Engine for the enum class EventPostOpsValidationError
         */
        public static final Engine instance = new Engine();

        /**
         * The private constructor leaves the static instance as the only engine.
         */
        private Engine() {
            super(EventPostOpsValidationError.class);
        }

        @Override
        public EventPostOpsValidationError[] createArray(int size) {
            // Builds a typed array of the requested size, so engine code can hold values of this
            // enum without casting.
            return new EventPostOpsValidationError[size];
        }

    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // None of the validate overloads reports an error; each returns null for every constant
        // and version.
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
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // The pair (this, o) keys the visited cache, so a repeated comparison returns the stored
        // delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // When o is null, a null delta is reported: left FALSE for this constant and right
            // TRUE for the missing side.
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
            // Unlike the item class, values are compared even after a null or type-id difference,
            // using toString() on each side. Any value delta is then added to the same delta
            // object, created here if neither earlier branch made one.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when it is null, so an unchanged pair is cached too.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
