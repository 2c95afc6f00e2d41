/*
 * Represents the three vertical phases of a flight as a model enumeration for the exchange-model
 * engine. A singleton Engine supplies typed arrays, validation accepts all constants, and delta
 * compares a constant with another ModelObject. Delta first looks the pair up in a DeltaContext,
 * and otherwise combines null, type-id and name differences into an EnumTypeDelta that it caches
 * there.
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

public enum FlightTrend implements ModelEnum {

    /** Flight is in the cruise phase of the flight.*/
    CRUISE,

    /** Flight is in the climb phase of the flight */
    CLIMB,

    /** Flight is in the descent phase of the flight.*/
    DESCENT;

    /**
     * Enum constants serialize by name, so Java serialization does not consult this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version that validate(String) forwards, since that overload takes none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

    /**
     * Used by delta to detect another type: a differing typeId() on the other object is recorded
     * as a type-id difference.
     */
    public static final String TYPE_ID = "_flight_shared_FlightTrend";

    public static final class Engine extends EnumEngine {

        /**
         * One shared engine, enforced by the private constructor.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightTrend.class);
        }

        /**
         * Typed array creation for the engine; createArray(1) gives a single null FlightTrend
         * slot.
         */
        public FlightTrend[] createArray(int length) {
            return new FlightTrend[length];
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
        // Every version supports every phase.
        return true;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // Each validate overload ends in null, so validation never reports a problem for any
        // phase.
        return null;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        return null;
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(final ModelObject o) {
        // A fresh IEM context per call keeps this comparison independent of others.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // If this pair was compared earlier in the context, its stored details, possibly null, are
        // reused.
        if ( context.wasVisited(identityPair) ) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is flagged as visited before its result exists, so it stays marked for the
            // rest of this context.
            context.setVisited(identityPair);
            if ( o == null ) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // False for this side, which always exists; true for o, which is null.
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
            // Name comparison happens regardless of the branches above, with null as the right
            // side when o is null. For example, CLIMB against DESCENT hands "CLIMB" and "DESCENT"
            // to the string engine.
            final String oValue = o == null? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // If nothing differs and the string engine reports no change, delta stays null; a null
            // return means no difference.
            if ( valueDelta != null ) {
                if ( delta == null ) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is kept even when null, so the same pair answers identically later in
            // this context.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
