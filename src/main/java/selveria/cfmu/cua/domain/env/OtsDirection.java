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
 * Describes where a traffic flies: either EASTBOUND or WESTBOUND.
 *
 */
public enum OtsDirection implements ModelEnum {

    //--------------------------------------------------------
    //  Symbolic constants
    //--------------------------------------------------------

    /**
     * EASTBOUND direction (value 0).
     */
    EASTBOUND,

    /**
     * WESTBOUND direction (value 1).
     */
    WESTBOUND;

    /**
     * Enum serialization keeps only the constant name and ignores this field, so renaming
     * EASTBOUND or WESTBOUND breaks stored data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only validate(String) uses this version, because it receives none itself.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Type identifier: <code>_env_OtsDirection</code>.
     */
    public static final String TYPE_ID = "_env_OtsDirection";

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

            super(OtsDirection.class);
        }
    //--------------------------------------------------------
    //  Public method(s)
    //--------------------------------------------------------

        @Override
        public OtsDirection[] createArray(int size) {

            // A size of zero gives an empty array; a negative size throws
            // NegativeArraySizeException.
            return new OtsDirection[size];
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

        // All validate overloads return null, so both directions are valid for any role, context
        // or version.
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

        // A new IEM context is made per call, so no visited pairs carry over between calls.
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

        // A pair seen before in this context gets back its stored delta, which may be null.
        if (context.wasVisited(pair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        }
        else {

            // Marking happens before the comparison, so a re-entrant visit of the same pair does
            // not compute it again.
            context.setVisited(pair);

            if (what == null) {

                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // Left false, right true: this constant is present and the other side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(what.typeId())) {

                // A type id mismatch does not stop the name comparison below, so the delta may
                // hold both parts.
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(what.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // Names are compared, not the ordinal values 0 and 1 given above. EASTBOUND against
            // WESTBOUND gives a value delta of those two names.
            String whatValue = (what == null) ? null : what.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), whatValue, context);

            if (valueDelta != null) {

                // If delta is null, create it
                if (delta == null) {

                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // A null result is stored too, so a repeat visit of this pair means no difference.
            context.setVisitedDetails(pair, delta);
        }

        return delta;
    }
}
