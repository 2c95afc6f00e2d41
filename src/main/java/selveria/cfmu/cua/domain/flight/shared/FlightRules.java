/*
 * Lists four flight-rule regimes as a model enumeration for the exchange-model engine. A singleton
 * Engine creates typed arrays, all validation passes, and delta compares a constant with another
 * ModelObject. The comparison consults and updates a shared DeltaContext, then builds one
 * EnumTypeDelta from null, type-id and value differences.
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

public enum FlightRules implements ModelEnum {

    /** Flight starts under VFR, then changes to IFR.*/
    VFR_THEN_IFR,

    /** Flight starts under IFR, then changes to VFR.*/
    IFR_THEN_VFR,

    /** Flight rules required for entire flight are VFR*/
    VFR,

    /** Flight rules required for entire flight are IFR*/
    IFR
    ;

    /**
     * Enum constants are serialized by name, so Java serialization ignores this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default version for validate(String), which supplies no version of its own.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

    /**
     * Identifies this enumeration to delta; another object carrying a different type id gets a
     * type-id difference recorded.
     */
    public static final String TYPE_ID = "_flight_shared_FlightRules";

    public static final class Engine extends EnumEngine {

        /**
         * Only instance, since the constructor is private.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightRules.class);
        }

        /**
         * Typed array factory for the engine; createArray(3) yields three null FlightRules slots.
         */
        public FlightRules[] createArray(int length) {
            return new FlightRules[length];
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
        // No version rejects any constant.
        return true;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // All four validate overloads return null, directly or by delegation, so validation never
        // reports an error.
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
        // Starts from a new IEM context, so nothing visited in earlier comparisons affects this
        // one.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A repeated pair within one context returns the previously stored details, possibly null,
        // without recomputing.
        if ( context.wasVisited(identityPair) ) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked first, before any result exists, so the pair is treated as seen for the rest
            // of this context.
            context.setVisited(identityPair);
            if ( o == null ) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Records that this side is present (false) and the other is null (true).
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
            // The value step runs in every case, including after a null or type-id difference. For
            // example, VFR against IFR passes "VFR" and "IFR" to the string engine.
            final String oValue = o == null? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // Same nullness, same type id and no string change leave delta null, which is the
            // result returned.
            if ( valueDelta != null ) {
                if ( delta == null ) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Caches the outcome, null included, for any later request on the same pair in this
            // context.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
