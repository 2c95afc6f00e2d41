/*
 * Lists the position kinds of a route profile as a model enum that plugs into the exchange-model
 * engine framework. The nested Engine singleton hands the enum class to EnumEngine and builds
 * typed arrays for it. Each constant reports a fixed type id, accepts every version and passes
 * every validation. It compares itself with another model object by producing an EnumTypeDelta.
 * The two-argument delta shares a DeltaContext with its caller, so each (this, other) pair is
 * worked out once per context and later lookups reuse the stored result.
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
 * Defines the type of a position.
 */
public enum RouteProfileLocationType
        implements ModelEnum {

    /**
     * Declaration order fixes ordinal() and the order of values(), so a constant inserted here
     * shifts the ordinals of every constant after it.
     */
    REG,
    AREA,
    FIR,
    NAS,
    AUA,
    ES,
    CS,
    RSA,
    REA,
    SPA,
    CDA,
    AUAG,
    VIOLATED_RS,
    COMPLIED_RS,
    POINT;

    private static final long serialVersionUID = 1L;

    /**
     * Version built from {24, 0, 0}; validate(String) passes it on as the default when the caller
     * gives no version.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(
                    new int[] {24, 0, 0});

    /**
     * Returned by typeId() and compared with the other object's type id in delta, where a mismatch
     * is recorded as a type-id difference.
     */
    public static final String TYPE_ID =
            "_flight_rpl_RouteProfileLocationType";

    /**
     * The private constructor leaves instance as the only Engine object, and createArray returns
     * an array of the requested size, throwing NegativeArraySizeException on a negative capacity.
     */
    public static final class Engine
            extends EnumEngine {

        //~ Static initialization Section ....................................................................

        public static final RouteProfileLocationType.Engine instance =
            new RouteProfileLocationType.Engine();

        //~ Ctor(s) ..........................................................................................

        private Engine() {

            super(RouteProfileLocationType.class);
        }

        //~ Implemented Methods ..............................................................................

        public RouteProfileLocationType[] createArray(int capacity) {

            return new RouteProfileLocationType[capacity];
        }
    }

    //~ Implemented Methods ..................................................................................

    public String typeId() {

        return TYPE_ID;
    }

    /**
     * The constant itself serves as the delta identity, so two values share an identity only when
     * they are the same constant.
     */
    public Object deltaId() {

        return this;
    }

    /**
     * Returns true for any version, null included, because the argument is never read.
     */
    public boolean isSupportedBy(NMVersion version) {

        return true;
    }

    /**
     * Delegates with CURRENT_VERSION; like the other validate overloads here it returns null for
     * every constant, so no error is ever reported.
     */
    public EnumTypeValidationError validate(String role) {

        return validate(
                role,
                CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(
            String role,
            NMVersion version) {

        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {

        return null;
    }

    public EnumTypeValidationError validate(
            ValidateContext context,
            NMVersion version) {

        return null;
    }

    /**
     * Starts a fresh IEM delta context on each call, so no visited pairs carry over from earlier
     * comparisons.
     */
    public EnumTypeDelta delta(ModelObject o) {

        return delta(
                o,
                new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(
            ModelObject o,
            DeltaContext context) {

        EnumTypeDelta delta = null;
        // Key for the context's visited table, pairing this constant with the other object.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);

        // A pair already seen in this context returns its stored result, which is null when no
        // difference was found.
        if (context.wasVisited(identityPair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            // Marked visited before the comparison runs, so a nested lookup of the same pair
            // within this context takes the cached branch instead of recursing.
            context.setVisited(identityPair);

            // A missing other side is recorded as a null-state change from false to true.
            if (o == null) {

                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(o.typeId())) {

                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // Values are compared as strings, and this side uses the enum's toString(), which is
            // the constant name. For example, REG against an AREA constant of the same type id
            // yields no null or type delta, and the value engine then compares "REG" with "AREA".
            String oValue = (o == null) ? null : o.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(),
                                             oValue,
                                             context);

            // The value delta is attached even when a null or type-id delta already exists; if
            // nothing was produced, the result stays null, meaning no difference.
            if (valueDelta != null) {

                if (delta == null) {

                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Stores the result, null included, so repeated lookups of this pair in the same
            // context return it unchanged.
            context.setVisitedDetails(identityPair,
                delta);
        }

        return delta;
    }
}
