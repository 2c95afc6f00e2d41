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
 * Express the ability of a line configuration (in, out, both, none) to process messages (read, send, both, none).
 *
 */
public enum ProcessMessages implements ModelEnum {

    //--------------------------------------------------------
    //  Symbolic constants
    //--------------------------------------------------------

    /**
     * IN model enumeration constant: this is an IN line and is able to process messages.
     */
    IN,

    /**
     * OUT model enumeration constant: this is an OUT line and is able to process messages.
     */
    OUT,

    /**
     * BOTH model enumeration constant: this is a BOTH line and is able to process messages.
     */
    BOTH,

    /**
     * NONE model enumeration constant: the line is not enable to process and messages.
     */
    NONE;

    /**
     * Enum serialization stores the constant name and ignores this field, so renaming IN, OUT,
     * BOTH or NONE breaks stored data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Used only when validate is called without a version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Type identifier: <code>_env_ProcessMessages</code>.
     */
    public static final String TYPE_ID = "_env_ProcessMessages";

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

            super(ProcessMessages.class);
        }
    //--------------------------------------------------------
    //  Public method(s)
    //--------------------------------------------------------

        @Override
        public ProcessMessages[] createArray(int size) {

            // A size of zero gives an empty array; a negative size throws
            // NegativeArraySizeException.
            return new ProcessMessages[size];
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

        // Every validate overload returns null, so all four constants are valid for any role,
        // context or version.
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

        // A fresh IEM context per call means comparisons made through this overload share no
        // visited state.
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

        // A pair compared earlier in the same context returns the stored delta, which may be null.
        if (context.wasVisited(pair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        }
        else {

            // The pair is marked before work starts, so re-entering with the same pair does not
            // repeat it.
            context.setVisited(pair);

            if (what == null) {

                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // Left false, right true: this side is non-null and the other side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(what.typeId())) {

                // A type id mismatch is kept, and the names are still compared below.
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(what.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // Constant names are compared, so IN against BOTH gives a value delta of "IN" and
            // "BOTH". A null side compares as a null string.
            String whatValue = (what == null) ? null : what.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), whatValue, context);

            if (valueDelta != null) {

                // If delta is null, create it
                if (delta == null) {

                    // Reached only when names differ while the other side is non-null with the
                    // same type id.
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // A null result is cached as well, so a later visit of this pair means no difference.
            context.setVisitedDetails(pair, delta);
        }

        return delta;
    }
}
