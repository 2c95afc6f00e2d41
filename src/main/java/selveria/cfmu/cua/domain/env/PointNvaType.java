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
 * Contains PointNvaType values.
 *
 */
public enum PointNvaType implements ModelEnum {

    //--------------------------------------------------------
    //  Symbolic constants
    //--------------------------------------------------------

    /**
     * DME model enumeration constant.
     */
    DME,

    /**
     * VOR model enumeration constant.
     */
    VOR,

    /**
     * VOR_DME model enumeration constant.
     */
    VOR_DME,

    /**
     * VORTAC model enumeration constant.
     */
    VORTAC,

    /**
     * ILS model enumeration constant.
     */
    ILS,

    /**
     * ILS_DME model enumeration constant.
     */
    ILS_DME,

    /**
     * LOC model enumeration constant.
     */
    LOC,

    /**
     * LOC_DME model enumeration constant.
     */
    LOC_DME,

    /**
     * NDB_MKR model enumeration constant.
     */
    NDB_MKR,

    /**
     * NDB model enumeration constant.
     */
    NDB,

    /**
     * NDB_DME model enumeration constant.
     */
    NDB_DME,

    /**
     * TCN(TACAN) model enumeration constant. MIL Navaid.
     */
    TACAN,

    /**
     * MKR model enumeration constant.
     */
    MKR,

    /**
     * MLS model enumeration constant.
     */
    MLS,

    /**
     * DF model enumeration constant.
     */
    DF,

    /**
     * MLS_DME model enumeration constant.
     */
    MLS_DME,

    /**
     * SDF model enumeration constant.
     */
    SDF,

    /**
     * TLS model enumeration constant.
     */
    TLS,

    /**
     * Other model enumeration constant.
     */
    OTHER;

    //--------------------------------------------------------
    //  Attribute(s)
    //--------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * Read only by validate(String), which has no version parameter.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Type identifier: <code>_env_PointNvaType</code>.
     */
    public static final String TYPE_ID = "_env_PointNvaType";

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

            // The singleton is built when Engine is first initialised and is bound to this enum
            // class.
            super(PointNvaType.class);
        }
    //--------------------------------------------------------
    //  Public method(s)
    //--------------------------------------------------------

        @Override
        public PointNvaType[] createArray(int size) {

            // A size of zero gives an empty array; a negative size throws
            // NegativeArraySizeException.
            return new PointNvaType[size];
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

        // Constants are singletons, so the constant itself identifies the delta.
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

        // Every validate overload returns null, so all nineteen navaid types pass for any role,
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

        // Each call creates its own IEM context, so visited pairs are never shared between
        // top-level calls.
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

        // A pair already compared in this context returns its cached delta, possibly null.
        if (context.wasVisited(pair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        }
        else {

            // The pair is recorded first, so a nested visit of it during this comparison is not
            // redone.
            context.setVisited(pair);

            if (what == null) {

                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // Left false, right true: this constant exists and the compared object is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(what.typeId())) {

                // A different type id is recorded, and the names are still compared afterwards.
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(what.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // Comparison uses constant names from toString. VOR against VOR_DME gives a value
            // delta "VOR" / "VOR_DME", while a null side compares as a null string.
            String whatValue = (what == null) ? null : what.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), whatValue, context);

            if (valueDelta != null) {

                // If delta is null, create it
                if (delta == null) {

                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Even a null delta is cached, so a later visit of the pair reports no difference at
            // once.
            context.setVisitedDetails(pair, delta);
        }

        return delta;
    }
}
