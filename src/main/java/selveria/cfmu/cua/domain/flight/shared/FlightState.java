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

/**
 * Lifecycle state of a flight. Delta compares constants by name, not by ordinal, so reordering
 * them changes no delta but renaming one does.
 */
public enum FlightState implements ModelEnum {

    /** The flight is planned but not yet filed */
    PLANNED,

    /** The flight is planned and a slot has been allocated */
    PLANNED_SLOT_ALLOCATED,

    /** The flight is planned, but it has been rerouted */
    PLANNED_REROUTED,

    /** The flight is planned and slot allocated, but it has been rerouted */
    PLANNED_SLOT_ALLOCATED_REROUTED,

    /** The flight plan has been filed.*/
    FILED,

    /** The flight plan has been filed and a slot has been allocated */
    FILED_SLOT_ALLOCATED,

    /** The flight plan has been filed and a slot has been issued */
    FILED_SLOT_ISSUED,

    /** The flight has been activated in TACT */
    TACT_ACTIVATED,

    /** ATC has notified the system that a flight was activated at ATC. */
    ATC_ACTIVATED,

    /** The flight has been cancelled. */
    CANCELLED,

    /** The flight has been terminated. */
    TERMINATED
    ;

    private static final long serialVersionUID = 1L;

    /**
     * Version passed on by validate(role).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

    /**
     * Type key for delta. An object reporting any other id gets a type-id delta, even with the
     * same constant name.
     */
    public static final String TYPE_ID = "_flight_shared_FlightState";

    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightState.class);
        }

        /**
         * Lets the engine create arrays of the concrete enum type for a given length.
         */
        public FlightState[] createArray(int length) {
            return new FlightState[length];
        }

    }

    /** {@inheritDoc} */
    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId(){
        return this;
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version) {
        // No constant is tied to a version; all are accepted for any version.
        return true;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        return null;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final ValidateContext context) {
        // No error for any context; every constant counts as valid.
        return null;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        return null;
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        // Pairs this constant with o; the context remembers the comparison under this pair.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if ( context.wasVisited(identityPair) ) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // The other side is missing. The result records a null change, then still gets a value
            // delta against a null string.
            if ( o == null ) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if ( !typeId().equals(o.typeId()) ) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            final String oValue = o == null? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if ( valueDelta != null ) {
                if ( delta == null ) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Cached under the pair whether or not a difference was found.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
