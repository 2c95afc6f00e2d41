/*
 * Models the association status values of RPL flights as a model enum handled by the
 * exchange-model engines. Its nested Engine singleton registers the enum class with EnumEngine and
 * supplies typed arrays. Every constant returns the same type id, supports every version and never
 * reports a validation error. delta compares a constant with another model object in three steps,
 * covering null state, type id and string value. It stores the result per pair in a shared
 * DeltaContext so repeated comparisons reuse it.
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

/**
 * RPL association status. Defines the values used to dictate which {@link RplTemplate}
 * is in use for a given flight.
 */
public enum RplAssociationStatus
        implements ModelEnum {

    /**
     * ordinal() and values() follow declaration order, so adding or moving a constant changes the
     * ordinals of the constants after it.
     */
    NONE,
    SINGLE,
    MULTIPLE,
    SINGLE_OVERLAP,
    MULTIPLE_OVERLAP,
    INVALID_KEYS,
    DUAL_ACTIVE;

    private static final long serialVersionUID = 1L;

    /**
     * Version built from {24, 0, 0}; validate(String) hands it to the two-argument overload as the
     * default.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(
                    new int[] { 24, 0, 0 });

    /**
     * typeId() returns this value; delta flags a type-id difference when the other object's id is
     * any other string.
     */
    public static final String TYPE_ID =
            "_flight_rpl_RplAssociationStatus";

    /**
     * instance is the sole Engine because the constructor is private; createArray allocates a
     * typed array of the requested capacity and throws NegativeArraySizeException for a negative
     * one.
     */
    public static final class Engine
            extends EnumEngine {

        //~ Static initialization Section ....................................................................

        public static final Engine instance =
            new Engine();

        //~ Ctor(s) ..........................................................................................

        private Engine() {

            super(RplAssociationStatus.class);
        }

        //~ Implemented Methods ..............................................................................

        public RplAssociationStatus[] createArray(int capacity) {

            return new RplAssociationStatus[capacity];
        }
    }

    //~ Implemented Methods ..................................................................................

    public String typeId() {

        return TYPE_ID;
    }

    /**
     * The constant is its own delta identity, so identities are equal only for the same constant.
     */
    public Object deltaId() {

        return this;
    }

    /**
     * True regardless of the version passed, null included, since the parameter is unused.
     */
    public boolean isSupportedBy(
            NMVersion version) {

        return true;
    }

    /**
     * Forwards CURRENT_VERSION; each validate overload returns null for all constants, so no error
     * is produced.
     */
    public EnumTypeValidationError validate(
            String role) {

        return validate(
                role,
                CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(
            String role,
            NMVersion version) {

        return null;
    }

    public EnumTypeValidationError validate(
            ValidateContext context) {

        return null;
    }

    public EnumTypeValidationError validate(
            ValidateContext context,
            NMVersion version) {

        return null;
    }

    /**
     * Builds a fresh IEM context per call, so there is no shared visited state with earlier
     * comparisons.
     */
    public EnumTypeDelta delta(
            ModelObject o) {

        return delta(
                o,
                new DeltaContext(
                        ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(
            ModelObject o,
            DeltaContext context) {

        EnumTypeDelta delta = null;

        // Pair of this constant and the other object, keying both the visited flag and the cached
        // delta in the context.
        IdentityPair<ModelObject> identityPair =
                new IdentityPair(
                        this,
                        o);

        // A pair already handled in this context returns its cached delta, which may be null if
        // the two matched.
        if (context.wasVisited(identityPair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            // Set before the comparison so a re-entrant lookup of the same pair hits the cache
            // instead of recursing.
            context.setVisited(identityPair);

            // A null other object is represented as a null-state delta from false to true.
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

            // Strings are compared, and this side is the constant name given by toString(). For
            // example, SINGLE against a MULTIPLE carrying the same type id passes both checks
            // above, and the value engine compares "SINGLE" with "MULTIPLE".
            String oValue = (o == null) ? null : o.toString();

            StringTypeDelta valueDelta =
                    StringTypeEngine.instance.delta(
                            toString(),
                            oValue,
                            context);

            // Any value delta is added on top of an existing null or type-id delta; with no
            // difference found in any step the result remains null.
            if (valueDelta != null) {

                if (delta == null) {

                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Caches the result, null included, so every later visit of this pair in the context
            // returns the same delta.
            context.setVisitedDetails(
                    identityPair,
                    delta);
        }

        return delta;
    }
}
