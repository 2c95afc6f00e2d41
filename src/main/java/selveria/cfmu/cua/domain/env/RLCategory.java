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
 * Category of a reference location.
 *
 */
public enum RLCategory implements ModelEnum {

    //--------------------------------------------------------
    //  Symbolic constants
    //--------------------------------------------------------

    /**
     * Airport and heliport model enumeration constant.
     */
    A,

    /**
     * VFR Point model enumeration constant.
     */
    D,

    /**
     * NAVAID model enumeration constant.
     */
    G;

    /**
     * Enum serialization keeps only the constant name and ignores this field, so renaming A, D or
     * G breaks stored data.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Only validate(String) uses this version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Type identifier: <code>_env_RLCategory</code>.
     */
    public static final String TYPE_ID = "_env_RLCategory";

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

            super(RLCategory.class);
        }
    //--------------------------------------------------------
    //  Public method(s)
    //--------------------------------------------------------

        @Override
        public RLCategory[] createArray(int size) {

            // A size of zero gives an empty array; a negative size throws
            // NegativeArraySizeException.
            return new RLCategory[size];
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

        // All validate overloads return null, so A, D and G pass for any role, context or version.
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

        // Each call starts a new IEM context, so no visited pairs are reused.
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

        // A pair already seen in this context returns its stored delta, possibly null.
        if (context.wasVisited(pair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        }
        else {

            // The pair is marked before comparing, so a nested visit of it is not computed again.
            context.setVisited(pair);

            if (what == null) {

                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // Left false, right true: this constant is present and the compared object is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(what.typeId())) {

                // ReferenceLocationCategory has the same constants under another type id, so
                // RLCategory.A against ReferenceLocationCategory.A yields only this type id delta.
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(what.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // Names are compared through toString, so A against G gives a value delta "A" / "G". A
            // null side compares as a null string.
            String whatValue = (what == null) ? null : what.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), whatValue, context);

            if (valueDelta != null) {

                // If delta is null, create it
                if (delta == null) {

                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Null is stored too, so a repeat visit reports no difference without comparing again.
            context.setVisitedDetails(pair, delta);
        }

        return delta;
    }
}
