package selveria.cfmu.cua.domain.file;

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
 * Enumeration of file:AIXMTimeSliceKind
 */
public enum AIXMTimeSliceKind implements ModelEnum {

    BASELINE,

    PERM_DELTA;

    private static final long serialVersionUID = 1L;

    /** Current version */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** The associated typeId. */
    public static final String TYPE_ID = "_file_AIXMTimeSliceKind";

    /** {@inheritDoc} */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /** Returns the enum itself (used for delta ID). */
    public Object deltaId() {
        return this;
    }

    /**
     * Checks if type is supported by given version
     * @param version the version
     * @return {@code true} if supported, {@code false} otherwise
     */
    public boolean isSupportedBy(final NMVersion version) {
        // No constant here is version-restricted, so every version is accepted, null included.
        return true;
    }

    /**
     * Performs validation for the enum against the current version.
     * @param role {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final String role) {
        // Delegates with the current version, which also yields null.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Performs validation for the enum against specified version.
     * @param role {@inheritDoc}
     * @param version version
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // Always null. With every constant valid in every version there is no error to build.
        return null;
    }

    /**
     * Perform validation for the enum against the current version.
     * @param context {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    /**
     * Performs validation for the enum against specified version.
     * @param context {@inheritDoc}
     * @param version version
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        // Always null, whatever context or version is given.
        return null;
    }

    /**
     * {@inheritDoc}
     * @param other {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeDelta delta(final ModelObject other) {
        // A new context on each call keeps visited pairs from leaking between separate
        // comparisons.
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     * @param other {@inheritDoc}
     * @param context {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeDelta delta(final ModelObject other, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
        // A pair already handled in this context returns its recorded delta, which is null when
        // nothing differed.
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            // The pair is marked before the comparison, so a nested request for the same pair uses
            // the cached branch.
            context.setVisited(pair);
            // A null other becomes a null-state change: present on this side, absent on the other.
            if (other == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // should always be false
                nullDelta.setRight(Boolean.TRUE); // should be true
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId()); 
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The names are compared even after a null or type-id difference, so several parts may
            // be set together.
            final String otherValue = other == null ? null : other.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
            if (valueDelta != null) {
                // The delta is created only on demand, so identical values give a null result.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // A null result is recorded as well, so repeated lookups of this pair reuse it.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }

    /**
     * Engine related to {@link AIXMTimeSliceKind}.
     */
    public static final class Engine extends EnumEngine {

        /** Unique instance of the engine. */
        public static final Engine instance = new Engine();

        /** Private constructor. */
        private Engine() {
            super(AIXMTimeSliceKind.class);
        }

        /** {@inheritDoc} */
        @Override
        public AIXMTimeSliceKind[] createArray(final int n) {
            // Lets the shared enum engine build arrays of this element type.
            return new AIXMTimeSliceKind[n];
        }
    }
}
