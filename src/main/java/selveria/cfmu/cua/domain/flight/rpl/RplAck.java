/*
 * Holds the acknowledgement values as a model enum usable by the exchange-model engines. A nested
 * singleton Engine registers the enum class with EnumEngine and creates typed arrays. Every
 * constant returns the same type id, claims support for any version and yields no validation
 * error. delta compares a constant with another model object, first checking nullness, then type
 * id, then the string value. It caches each pair's outcome in the supplied DeltaContext.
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
 * Defines the ACK values.
 */
public enum RplAck
        implements ModelEnum {

    /**
     * Constants are ordered by declaration, which fixes ordinal() and values(); reordering changes
     * the ordinal of each constant that moves.
     */
    NO,
    NOT_APPLICABLE,
    YES;

    private static final long serialVersionUID = 1L;

    /**
     * Default version, built from {24, 0, 0}, that validate(String) forwards when no version is
     * supplied.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(
                    new int[] { 24, 0, 0 });

    /**
     * Type id that delta compares against the other object's typeId(); any other id produces a
     * type-id delta.
     */
    public static final String TYPE_ID =
            "_flight_rpl_RplAck";

    /**
     * Only instance exists because the constructor is private; createArray allocates a typed array
     * of the given capacity, and a negative capacity throws NegativeArraySizeException.
     */
    public static final class Engine
            extends EnumEngine {

        //~ Static initialization Section ....................................................................

        public static final Engine instance =
            new Engine();

        //~ Ctor(s) ..........................................................................................

        private Engine() {

            super(RplAck.class);
        }

        //~ Implemented Methods ..............................................................................

        public RplAck[] createArray(int capacity) {

            return new RplAck[capacity];
        }
    }

    //~ Implemented Methods ..................................................................................

    public String typeId() {

        return TYPE_ID;
    }

    /**
     * Identity for delta purposes is the constant itself, so equal identities mean the same
     * constant.
     */
    public Object deltaId() {

        return this;
    }

    /**
     * The version is ignored, so every version, and null, is accepted.
     */
    public boolean isSupportedBy(
            NMVersion version) {

        return true;
    }

    /**
     * Forwards with CURRENT_VERSION; all four validate overloads return null for every constant,
     * so validation never fails.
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
     * Each call builds a new IEM context, so results cached by earlier calls are not reused.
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

        // Pair of this constant and the other object, used as the key for visited state and cached
        // results in the context.
        IdentityPair<ModelObject> identityPair =
                new IdentityPair(
                        this,
                        o);

        // When this pair was handled before in the same context, its stored delta is returned,
        // possibly null.
        if (context.wasVisited(identityPair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            // Recorded before any work is done, so a re-entrant request for the same pair reads
            // the cache instead of looping.
            context.setVisited(identityPair);

            // A null argument gives a null-state delta running from false on this side to true on
            // the other.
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

            // This side's string is the constant name from the enum's toString(). For example, YES
            // against a NO of matching type id skips both earlier branches, and the value engine
            // compares "YES" with "NO".
            String oValue = (o == null) ? null : o.toString();

            StringTypeDelta valueDelta =
                    StringTypeEngine.instance.delta(
                            toString(),
                            oValue,
                            context);

            // A value delta is added to whatever null or type-id delta exists; if none of the
            // three steps produced anything, null is returned to mean the values match.
            if (valueDelta != null) {

                if (delta == null) {

                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // The outcome, null included, is cached so any later visit of the pair in this context
            // returns the same object.
            context.setVisitedDetails(
                    identityPair,
                    delta);
        }

        return delta;
    }
}
