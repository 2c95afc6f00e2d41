/*
 * Encodes five flight categories as a model enumeration used by the exchange-model engine. A
 * singleton Engine builds typed arrays, validation always succeeds, and delta compares a constant
 * with another ModelObject. Delta reuses any result already stored in the DeltaContext, otherwise
 * gathers null, type-id and name differences into one EnumTypeDelta and stores it.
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

public enum FlightType implements ModelEnum {

    SCHEDULED,

    NOT_SCHEDULED,

    GENERAL,

    MILITARY,

    OTHER
    ;

    /**
     * Java serializes enums by constant name, so this value goes unused by standard serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version that validate(String) supplies when it delegates.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

    /**
     * Compared with o.typeId() in delta; a different value is recorded as a type-id difference.
     */
    public static final String TYPE_ID = "_flight_shared_FlightType";

    public static final class Engine extends EnumEngine {

        /**
         * The only engine, as the constructor is private.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightType.class);
        }

        /**
         * Creates arrays of the right element type; createArray(5) has room for all five
         * constants, initially null.
         */
        public FlightType[] createArray(int length) {
            return new FlightType[length];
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
        // No version excludes any category.
        return true;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // Returns null like every other validate overload, so no category is reported as invalid.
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
        // A new IEM context is created each time, so no visited state carries over between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair met before in this context returns its stored details, possibly null, with no new
        // comparison.
        if ( context.wasVisited(identityPair) ) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Flagged before comparing, so the pair is treated as seen in this context even before
            // its details are stored.
            context.setVisited(identityPair);
            if ( o == null ) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left (this constant) is present, so false; right (o) is null, so true.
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
            // The value step always runs, after a null or type-id difference too, with null on the
            // right for a null o. For example, SCHEDULED against MILITARY compares "SCHEDULED"
            // with "MILITARY".
            final String oValue = o == null? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // Matching nullness and type id plus no string change leave delta null, and that null
            // is returned.
            if ( valueDelta != null ) {
                if ( delta == null ) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The outcome is cached even when null, so any repeat of this pair in the context gets
            // the same answer.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
