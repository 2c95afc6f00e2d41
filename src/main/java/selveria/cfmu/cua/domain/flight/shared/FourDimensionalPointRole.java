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

/**
 * * Enumeration to provide the possible roles when defining a position.
 * * - Beginning of Climb (BOC)
 * * - Beginning of Descent (BOD)
 * * - Top of Climb (TOC)
 * * - Top of Descent (TOD)
 * * - Time of Closest Approach (TCA)
 * * - Critical Point (CP)
 * * - Instrument Flight Rule Flight (IFR)
 * * - Visual Flight Rule Flight (VFR)
 */
public enum FourDimensionalPointRole implements ModelEnum {
    /**
     * delta compares constants by toString, which here is the constant name. Renaming a constant
     * changes its delta values.
     */
    BOC, BOD, TOC, TOD, TCA, CP, IFR, VFR;

    /**
     * Java serialization ignores serialVersionUID for enum types.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The version supported by this exchange model class
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The type id of this enumeration.
     */
    public static final String TYPE_ID = "_flight_shared_FourDimensionalPointRole";

    /**
     * The general purpose engine used to perform operations on FourDimensionalPointRole Objects.
     */
    public static final class Engine extends EnumEngine {
        /**
         * The only instance.
         */
        public static final Engine instance = new Engine();

        /**
         * Constructor.
         */
        private Engine() {
            // A private constructor plus the static field keeps this engine a single instance.
            super(FourDimensionalPointRole.class);
        }

        /**
         * All this engine does is create an array of the correctly qualified (generic) type.
         *
         * @param length length of the constructed array.
         * @return array of objects with the correct reified generic type.
         */
        @Override
        public FourDimensionalPointRole[] createArray(final int length) {
            // Creates an array typed as this enum, not Object[].
            return new FourDimensionalPointRole[length];
        }
    }

    /**
     * @see return the exact class id for this object.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @return this (the enum itself)
     */
    public Object deltaId() {
        // Each constant is its own delta id.
        return this;
    }

    /**
     * Xml validation - is it in this version
     *
     * @param version the version number against which we're to validate
     * @return true - never anything else for an enumeration.
     */
    public boolean isSupportedBy(final NMVersion version) {
        // Every constant is accepted in every NM version.
        return true;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String)
     */
    @Override
    public EnumTypeValidationError validate(String role) {
        // Delegates with CURRENT_VERSION. The overload always returns null.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelEnum#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // An enum constant always holds a legal value, so there is never an error to report.
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext,
     *      selveria.cfmu.cua.NMVersion)
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    @Override
    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     *
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        // cycle control
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Unlike the class delta, a result is stored for this pair even when it is null.
        if (context.wasVisited(identityPair)) {
            // already visited
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // first visit
            context.setVisited(identityPair);
            // A null or differently typed partner does not stop here. The name comparison below
            // still runs, so one delta can hold several parts.
            if (o == null) {
                // has no schema type
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (typeId().equals(o.typeId()) == false) {
                // the types are different
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // value
            final String value = (o == null) ? null : o.toString();
            // Compared as plain names, so a constant of another enum with the same name adds no
            // value delta, only a type id delta.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), value, context);
            if (valueDelta != null) {
                // value is different -- create a new delta
                if (delta == null) {
                    // An existing null or type id delta is reused, so the value delta is added to
                    // it.
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // store the details
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
