/*
 * Models the three outcomes of a retrieval as an enumeration that plugs into the exchange-model
 * engine. A singleton Engine builds typed arrays, validation accepts every constant, and delta
 * compares a constant with another ModelObject. The delta path checks and records visited pairs in
 * a DeltaContext, then layers null, type-id and value differences into one EnumTypeDelta.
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

public enum FlightRetrieveStatus implements ModelEnum {

    /** The object was found. */
    OK,

    /** The object was not found. */
    OBJECT_NOT_FOUND,

    /** This object cannot be retrieved because it is in an old format. */
    OLD_FORMAT
    ;

    /**
     * Java serializes enum constants by name, so standard serialization does not read this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version that validate(String) passes on when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

    /**
     * Compared with the other object's typeId() in delta; any other string is reported as a
     * type-id difference.
     */
    public static final String TYPE_ID = "_flight_shared_FlightRetrieveStatus";

    public static final class Engine extends EnumEngine {

        /**
         * Single shared engine; the private constructor keeps it the only instance.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightRetrieveStatus.class);
        }

        /**
         * Gives the engine correctly typed arrays: createArray(2) returns two FlightRetrieveStatus
         * slots, both null.
         */
        public FlightRetrieveStatus[] createArray(int length) {
            return new FlightRetrieveStatus[length];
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
        // Every version is accepted, so no constant is ever excluded by version.
        return true;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // Every validate overload returns null, either directly or through this one, so no
        // constant yields an EnumTypeValidationError.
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
        // Each call gets a fresh IEM context, so visited pairs are not shared with any other
        // comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen in this context reuses the stored result, which may be null, instead
        // of comparing again.
        if ( context.wasVisited(identityPair) ) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before any comparison, so it counts as visited for the rest of
            // the context even if the stored result is null.
            context.setVisited(identityPair);
            if ( o == null ) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this constant, which is never null; right is the missing object, hence
                // false then true.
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
            // The value comparison runs even after a null or type-id difference, and for a null o
            // the right side is null. For example, OK against OBJECT_NOT_FOUND compares the
            // strings "OK" and "OBJECT_NOT_FOUND".
            final String oValue = o == null? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // When nullness and type id match and the string engine reports no change, delta stays
            // null, and callers receive null.
            if ( valueDelta != null ) {
                if ( delta == null ) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, so a later lookup of the same pair gives the same answer.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
