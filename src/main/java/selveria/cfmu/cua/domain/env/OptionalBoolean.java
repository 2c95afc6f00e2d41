package selveria.cfmu.cua.domain.env;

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
 * Enumeration definition in the ENV domain.
 * Models a boolean which can be null.
 *
 */
public enum OptionalBoolean implements ModelEnum {

    //--------------------------------------------------------
    //  Symbolic constants
    //--------------------------------------------------------

    /**
     * FALSE boolean value.
     */
    FALSE,

    /**
     * TRUE boolean value.
     */
    TRUE,

    /**
     * UNDEFINED / null boolean value.
     */
    UNDEFINED;

    /**
     * Enum serialization writes only the constant name and ignores this field, so renaming FALSE,
     * TRUE or UNDEFINED breaks stored data but reordering them does not.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Used only by validate(String), which has no version argument of its own.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Type identifier: <code>_env_OptionalBoolean</code>.
     */
    public static final String TYPE_ID = "_env_OptionalBoolean";

    //--------------------------------------------------------
    //  Engine
    //--------------------------------------------------------

    /**
     * The enumeration engine.
     */
    public static final class Engine extends EnumEngine {

    //--------------------------------------------------------
    //  Instance(s)
    //--------------------------------------------------------

        /**
         * The singleton instance.
         */
        public static final Engine instance = new Engine();
    //--------------------------------------------------------
    //  Constructor(s)
    //--------------------------------------------------------

        /**
         * Singleton instantiation.
         */
        private Engine() {

            super(OptionalBoolean.class);
        }
    //--------------------------------------------------------
    //  Public method(s)
    //--------------------------------------------------------

        @Override
        public OptionalBoolean[] createArray(int size) {

            // A size of zero gives an empty array; a negative size throws
            // NegativeArraySizeException.
            return new OptionalBoolean[size];
        }
    }
    //--------------------------------------------------------
    //  Method(s)
    //--------------------------------------------------------

    /**
     * {@inheritDoc}
     *
     * @return {@link #TYPE_ID}.
     */
    public String typeId() {

        return TYPE_ID;
    }

    /**
     * Returns this enumeration constant as the delta identifier.
     * @return this enumeration constant
     */
    public Object deltaId() {

        return this;
    }

    /**
     * {@inheritDoc}
     *
     * @return always <code>true</code>.
     */
    public boolean isSupportedBy(NMVersion version) {

        return true;
    }

    /**
     * {@inheritDoc}
     *
     * @return always <code>null</code>.
     */
    @Override
    public EnumTypeValidationError validate(String role) {

        // Every validate overload returns null, so each constant passes for any role, context or
        // version.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     *
     * @return always <code>null</code>.
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {

        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @return always <code>null</code>.
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {

        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @return always <code>null</code>.
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {

        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @return return the delta if the specified object is not deeply equal to this
     * object, <code>null</code> otherwise.
     */
    @Override
    public EnumTypeDelta delta(ModelObject what) {

        // Each call gets a fresh IEM context, so visited pairs from earlier comparisons are not
        // reused.
        return delta(what, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     *
     * @return return the delta if the specified object is not deeply equal to this
     * object, <code>null</code> otherwise.
     */
    @Override
    public EnumTypeDelta delta(ModelObject what, DeltaContext context) {

        EnumTypeDelta delta = null;

        final IdentityPair<ModelObject> pair = new IdentityPair<>(this, what);

        // A pair already compared in this context returns its stored result, which may be null for
        // no difference.
        if (context.wasVisited(pair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        }
        else {

            // The pair is marked before comparing, so a repeat visit during this comparison does
            // not start over.
            context.setVisited(pair);

            if (what == null) {

                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // Left false and right true: this side is present and the compared side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(what.typeId())) {

                // The type mismatch is recorded, but the constant names are still compared below,
                // so one delta can carry both.
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(what.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // The enum's toString gives the constant name, so TRUE against FALSE gives a value
            // delta of "TRUE" and "FALSE". A null side is compared as a null string.
            String whatValue = (what == null) ? null : what.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), whatValue, context);

            if (valueDelta != null) {

                // If delta is null, create it
                if (delta == null) {

                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // The result is stored even when null, so a later visit of this pair reports no
            // difference without comparing again.
            context.setVisitedDetails(pair, delta);
        }

        return delta;
    }
}
