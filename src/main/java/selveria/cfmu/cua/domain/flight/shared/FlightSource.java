/*
 * Holds six flight-source codes as a model enumeration driven by the exchange-model engine. A
 * singleton Engine makes typed arrays, validation always passes, and delta compares a constant
 * against another ModelObject. Delta checks a DeltaContext for an earlier result, otherwise
 * records null, type-id and name differences in one EnumTypeDelta and caches it.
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

public enum FlightSource implements ModelEnum {

    ACT,

    IFPL,

    PFD,

    RPL,

    TACT,

    TERM
    ;

    /**
     * Java serializes enum constants by name, so this value is not used by standard serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version given to validate(role, version) when only a role is supplied.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

    /**
     * Matched against the other object's typeId() in delta; a mismatch becomes a type-id
     * difference.
     */
    public static final String TYPE_ID = "_flight_shared_FlightSource";

    public static final class Engine extends EnumEngine {

        /**
         * Sole engine instance; the private constructor prevents others.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightSource.class);
        }

        /**
         * Produces typed arrays for the engine; createArray(0) returns an empty FlightSource
         * array.
         */
        public FlightSource[] createArray(int length) {
            return new FlightSource[length];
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
        // Each constant is supported under every version.
        return true;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // Like the other validate overloads, this returns null, so no constant fails validation.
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
        // Uses a new IEM context per call, so visited pairs from other comparisons are not seen.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Returns the cached details for a pair met earlier in this context, null included.
        if ( context.wasVisited(identityPair) ) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Setting the visited flag before comparing means the pair is known as seen even while
            // its details are still unset.
            context.setVisited(identityPair);
            if ( o == null ) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // This constant is never null, so left is false; o is null, so right is true.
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
            // Names are compared whatever happened above; a null o gives a null right side. For
            // example, ACT against TERM compares "ACT" with "TERM".
            final String oValue = o == null? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // With matching nullness and type id and no string change, delta remains null and null
            // is returned.
            if ( valueDelta != null ) {
                if ( delta == null ) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stores the result, even null, so a repeat of this pair in the context returns it.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
