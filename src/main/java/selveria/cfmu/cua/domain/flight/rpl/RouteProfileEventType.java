/*
 * Lists the three event kinds a route profile event can carry and supplies their model-object
 * contract: a type id, a trivial validation, and a delta against another model object. Delta
 * records the compared pair in the context so a repeated comparison reuses its result. It reports
 * a null counterpart or a differing type id, then also compares the two values by their toString
 * names. The nested Engine singleton is what RouteProfileEvent uses to build the enum type engine
 * for its event-type field.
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

public enum RouteProfileEventType implements ModelEnum {
    OVER,
    ENTERING,
    EXITING;

    private static final long serialVersionUID = 1L;
    private static final NMVersion
        CURRENT_VERSION = NMVersion.getNMVersion(24, 0, 0);

    @SuppressWarnings("all")
    public static final String TYPE_ID = "_flight_rpl_RouteProfileEventType";

    public String typeId()  { return TYPE_ID; }
    /**
     * Each constant is its own delta identity.
     */
    public Object deltaId() { return this; }

    /**
     * Singleton used by RouteProfileEvent.Engine to build the EnumTypeEngine for the eventType
     * attribute.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private Engine() {
            super(RouteProfileEventType.class);
        }

        @Override
        public RouteProfileEventType[] createArray(int length) {
            return new RouteProfileEventType[length];
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // *******************************************************/
    // VALIDATION
    // *******************************************************/

    @Override
    public EnumTypeValidationError validate(String role) {
        // Every validation overload ends with a null result, so a constant of this enum never
        // reports a validation error.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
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

    // *******************************************************/
    // DELTA
    // *******************************************************/

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        // Pairs this constant with o so a repeated comparison of the same two objects returns the
        // stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart gets a null delta and, further down, a value delta against a null
            // string.
            if (o == null) {
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Differing type ids do not end the comparison: the value comparison below still
                // runs and can add a value delta to the same object.
                if (!typeId().equals(o.typeId())) {
                    delta = new EnumTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }

            String oValue = (o == null) ? null : o.toString();
            // Values are compared by their toString names; for example, OVER against ENTERING
            // gives a value delta, while OVER against OVER normally gives none and leaves delta
            // null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so an unchanged pair is recorded with
            // null details.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
