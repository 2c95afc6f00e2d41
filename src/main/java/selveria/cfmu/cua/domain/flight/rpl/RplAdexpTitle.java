/*
 * Enumerates the message title codes used by the RPL flight domain as a model enum for the
 * exchange-model engines. The nested Engine is a singleton that passes the enum class to
 * EnumEngine and builds arrays of this type. Each constant reports one fixed type id, treats every
 * version as supported and returns no validation error. delta contrasts a constant with another
 * model object by null state, type id and string value. It keeps the result per object pair in a
 * DeltaContext so repeated pairs are computed once.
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

public enum RplAdexpTitle
        implements ModelEnum {

    /**
     * Declaration order sets ordinal() and the order of values(), so inserting a constant
     * renumbers all those that follow it.
     */
    IACH,
    IAFP,
    IAPL,
    IARR,
    ICHG,
    ICNL,
    IDEP,
    IDLA,
    IFNM,
    IFPL,
    IMFS,
    IRPL,
    IRQP,
    IRQS,
    NO_OPTION,
    RCHG,
    RCNL,
    RREC,
    RSUS;

    private static final long serialVersionUID = 1L;

    /**
     * Built from {24, 0, 0} and used by validate(String) as the version argument when none is
     * given.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(
                    new int[] { 24, 0, 0 });

    /**
     * Returned by typeId(); delta records a type-id difference whenever the other object's id
     * differs from this string.
     */
    public static final String TYPE_ID =
            "_flight_rpl_RplAdexpTitle";

    /**
     * The private constructor makes instance the only Engine; createArray returns a typed array of
     * exactly the given capacity, and a negative value throws NegativeArraySizeException.
     */
    public static final class Engine
            extends EnumEngine {

        //~ Static initialization Section ....................................................................

        public static final Engine instance =
            new Engine();

        //~ Ctor(s) ..........................................................................................

        private Engine() {

            super(RplAdexpTitle.class);
        }

        //~ Implemented Methods ..............................................................................

        public RplAdexpTitle[] createArray(int capacity) {

            return new RplAdexpTitle[capacity];
        }
    }

    //~ Implemented Methods ..................................................................................

    public String typeId() {

        return TYPE_ID;
    }

    /**
     * Returns the constant itself, so delta identities match only for the very same constant.
     */
    public Object deltaId() {

        return this;
    }

    /**
     * Never reads the version, so the answer is true for any input including null.
     */
    public boolean isSupportedBy(
            NMVersion version) {

        return true;
    }

    /**
     * Uses CURRENT_VERSION as the default; every validate overload in this enum returns null, so
     * no constant ever fails validation.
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
     * A new IEM context is created on every call, so nothing cached by a previous call is
     * consulted.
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

        // Identity key pairing this constant with the other object for the context's visited
        // bookkeeping.
        IdentityPair<ModelObject> identityPair =
                new IdentityPair(
                        this,
                        o);

        // Pairs seen earlier in this context return the cached delta, which is null if no
        // difference was found then.
        if (context.wasVisited(identityPair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            // Flagged as visited before comparing, so a nested request for the same pair returns
            // from the cache rather than recursing.
            context.setVisited(identityPair);

            // Comparing against null records a null-state change from false here to true on the
            // other side.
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

            // The value comparison is string-based, and this side is the constant name from
            // toString(). For example, IACH against an IFPL of the same type id skips both
            // branches above, and the value engine compares "IACH" with "IFPL".
            String oValue = (o == null) ? null : o.toString();

            StringTypeDelta valueDelta =
                    StringTypeEngine.instance.delta(
                            toString(),
                            oValue,
                            context);

            // The value delta is combined with any null or type-id delta already built; when none
            // of the steps yields a difference, the method returns null.
            if (valueDelta != null) {

                if (delta == null) {

                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // The result, null included, is stored for this pair so later visits within the
            // context return it directly.
            context.setVisitedDetails(
                    identityPair,
                    delta);
        }

        return delta;
    }
}
