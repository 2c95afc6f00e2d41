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
 * Enumeration of file:CACDAIXMDomain
 */
public enum CACDAIXMDomain implements ModelEnum {

    AERODROME,

    AIRSPACE,

    ROUTE,

    POINT,

    RESTRICTION,

    UNIT;

    private static final long serialVersionUID = 1L;

    /** Current version */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** The associated typeId. */
    public static final String TYPE_ID = "_file_CACDAIXMDomain";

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
        // No constant is tied to a version, so every version passes, null included.
        return true;
    }

    /**
     * Performs validation for the enum against the current version.
     * @param role {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final String role) {
        // Delegates with the current version. Like every overload here, the result is null.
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
        // Always null, since no constant has a version restriction to violate.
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
        // Always null, whatever context or version is passed.
        return null;
    }

    /**
     * {@inheritDoc}
     * @param other {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public EnumTypeDelta delta(final ModelObject other) {
        // A new context on each call, so visited pairs never carry over between separate top-level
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
        // A pair already seen in this context returns the stored result, which may be null.
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            // The pair is marked before comparing, so re-entry for the same pair within this
            // context hits the cache.
            context.setVisited(pair);
            // A null other is recorded as a null-state change: this side present, the other
            // absent.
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
            // Names are still compared after a null or type-id difference, so one delta can hold
            // several parts.
            final String otherValue = other == null ? null : other.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValue, context);
            if (valueDelta != null) {
                // Created only when something differs, so equal values yield null.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // A null result is stored too, so a later lookup of this pair skips recomputation.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }

    /**
     * Engine related to {@link CACDAIXMDomain}.
     */
    public static final class Engine extends EnumEngine {

        /** Unique instance of the engine. */
        public static final Engine instance = new Engine();

        /** Private constructor. */
        private Engine() {
            super(CACDAIXMDomain.class);
        }

        /** {@inheritDoc} */
        @Override
        public CACDAIXMDomain[] createArray(final int n) {
            // Lets the shared enum engine build arrays of this exact element type.
            return new CACDAIXMDomain[n];
        }
    }
}
