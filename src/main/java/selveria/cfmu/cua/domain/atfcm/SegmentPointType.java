/*
 * Lists the three kinds of segment point and serves as the discriminant of SegmentPointId. Every
 * version supports every constant, and each validate overload reports no error. Delta compares
 * this constant with another model object: it records a null or type-id mismatch, then compares
 * the constant names, and caches the result per identity pair in the DeltaContext. The nested
 * Engine singleton supplies the enum class and typed arrays to EnumEngine.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public enum SegmentPointType implements ModelEnum {

    AERODROME,

    NAV_POINT,

    GEO_POINT;

    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** The immutable type identifier of this class. */
    public static final String TYPE_ID = "_atfcm_SegmentPointType";

    /**
     * Singleton engine that gives the generic enum machinery this enum's class and a way to build
     * typed arrays.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(SegmentPointType.class);
        }

        @Override
        public SegmentPointType[] createArray(final int length) {
            return new SegmentPointType[length];
        }

    }

    /** {@inheritDoc} */
    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /** {@inheritDoc}. Uses {@link #CURRENT_VERSION}. */
    @Override
    public EnumTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // No constant is invalid in any version, so the result is always null.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        return null;
    }

    /** {@inheritDoc}. IEM convenience method delegating to {@link #delta(ModelObject,DeltaContext)}. */
    @Override
    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {

        EnumTypeDelta delta = null;

        // The pair of this constant and o keys the cache in the context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            // The pair is marked as visited before comparing, so a cycle that returns to the same
            // pair reads the stored details.
            context.setVisited(identityPair);

            if (o == null) {

                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {

                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // The names are compared even after a null or type-id mismatch has been recorded, so
            // both deltas can end up in the result. For example, AERODROME against NAV_POINT
            // compares "AERODROME" with "NAV_POINT"; against null, the other side is null.
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Details are stored even when the delta is null, so a later visit to an unchanged
            // pair also reads null.
            context.setVisitedDetails(identityPair, delta);

        }

        return delta;

    }

}
