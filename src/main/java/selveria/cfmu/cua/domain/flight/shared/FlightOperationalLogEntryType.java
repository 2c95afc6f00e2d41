/*
 * Lists the kinds of flight operational log entry as a model enum that always passes validation
 * and can be diffed against another model object. Engine.instance is the singleton that
 * FlightOperationalLogEntry's type attribute wraps in an EnumTypeEngine, and it builds typed
 * arrays of these constants. delta checks for a null right side and a differing type id, then
 * compares constant names as strings, caching each pair's result in the context.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public enum FlightOperationalLogEntryType implements ModelEnum {

    UNDEFINED, INCOMING_MESSAGE, ERRONEOUS_INCOMING_MESSAGE, OUTGOING_MESSAGE, VIOLATION, HISTORY, WARNING,
    PROCESS_ERROR, ERROR_MESSAGE, ENVIRONMENT_MESSSAGE, USER_COMMAND, TEXT_MESSAGE;

    private static final long serialVersionUID = 1L;

    /**
     * Default version for validate(String); no overload's result depends on it, since each returns
     * null.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public static final String TYPE_ID = "_flight_shared_FlightOperationalLogEntryType";

    public static final class Engine extends EnumEngine {

        // Singleton instance
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightOperationalLogEntryType.class);
        }

        /**
         * Gives the framework a correctly typed array of the requested length.
         */
        @Override
        public FlightOperationalLogEntryType[] createArray(int length) {
            return new FlightOperationalLogEntryType[length];
        }

    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String qualifier) {
        return validate(qualifier, CURRENT_VERSION);
    }

    /**
     * No constant is ever invalid, so this overload and the two below return null whatever the
     * qualifier, context or version.
     */
    @Override
    public EnumTypeValidationError validate(String qualifier, NMVersion nmVersion) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject right) {
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Unlike the class delta, the null and type-id checks do not end the comparison: the names of
     * both sides are then diffed as strings and any value difference is added to the delta already
     * made. For example, INCOMING_MESSAGE against WARNING with the same type id gives a delta
     * holding only the value difference of the two names, if the string engine reports one.
     */
    @Override
    public EnumTypeDelta delta(ModelObject rightObj, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<>(this, rightObj);
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            if (rightObj == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(rightObj.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdStringTypeDelta = new StringTypeDelta();
                typeIdStringTypeDelta.setLeft(typeId());
                typeIdStringTypeDelta.setRight(rightObj.typeId());
                delta.setTypeIdDelta(typeIdStringTypeDelta);
            }
            // A null right side is compared as a null string.
            String str = (rightObj == null) ? null : rightObj.toString();
            StringTypeDelta valueStringTypeDelta = StringTypeEngine.instance.delta(toString(), str, context);
            if (valueStringTypeDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueStringTypeDelta);
            }
            // The result is stored for the pair even when it is null.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }

}
