/*
 * Exposes a fixed set of constants as exchange-model objects. Every validate overload ends in
 * null, so no constant is ever reported as invalid, and isSupportedBy accepts any NM version.
 * delta builds an EnumTypeDelta from up to three parts: a null flag, a type-ID mismatch and a name
 * difference. Results are remembered per identity pair in the DeltaContext. The nested Engine
 * singleton registers the enum class and builds typed arrays for the engine framework.
 */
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
 * Model enumeration whose values are always valid and are compared by their names when computing deltas.
 */
public enum EuroStsAbbr implements ModelEnum
{
    PROTECTED,

    RNAVX,

    RNAVINOP,

    EXM833,

    CPDLCX;

    private static final long serialVersionUID = 1L;

    /**
     * The current NM version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The IEM model type ID for this type.
     */
    public static final String TYPE_ID = "_flight_shared_EuroStsAbbr";

    /**
     * {@inheritDoc}
     */
    public String typeId() { return TYPE_ID; }

    /**
     * ENUMs are suitable as their own Delta IDs.
     *
     * {@inheritDoc}
     */
    public Object deltaId() { return this; }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(final NMVersion nmVersion) {
        // The nmVersion argument is not read, so each constant counts as supported in every
        // version.
        boolean isSupported = true;

        return isSupported;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final String role) { return validate(role, CURRENT_VERSION); }

    /**
     * {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion nmVersion) { return null; }

    /**
     * {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context) { return null; }

    /**
     * {@inheritDoc}
     */
    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion nmVersion) { return null; }

    /**
     * {@inheritDoc}
     */
    @Override
    public EnumTypeDelta delta(final ModelObject another) {
        // A fresh IEM context means no visited pairs carry over from any earlier delta call.
        return delta(another, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EnumTypeDelta delta(final ModelObject another, final DeltaContext context) {
        EnumTypeDelta delta = null;
        // The pair of this and another keys the context's memo, so the same comparison is worked
        // out only once per context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, another);

        // A revisited pair returns whatever was stored before, which may be null when no
        // difference was found.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);

        } else {
            // Marking the pair before computing means a re-entrant comparison of the same pair
            // takes the visited branch.
            context.setVisited(identityPair);
            // A null other side is recorded as left present (false) versus right null (true).
            if (another == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else {
                // On a type mismatch both IDs are recorded, but the name comparison below still
                // runs.
                if (!typeId().equals(another.typeId())) {
                    delta = new EnumTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(another.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // Values are compared as strings, e.g. RNAVX against CPDLCX gives a value delta, while
            // a null other side compares against null.
            final String left = toString();
            final String right = another == null ? null : another.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(left, right, context);
            if (valueDelta != null) {
                // If only the names differ, the delta is created here; if nothing differs, it
                // stays null.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so a later visit also reports no difference.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * This singleton is used for model validation at runtime.
     *
     * @singleton
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * The singleton instance of this type.
         */
        public static final Engine instance = new Engine();

        /**
         * Private constructor.
         */
        private Engine()
        {
            super(EuroStsAbbr.class);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public EuroStsAbbr[] createArray(final int length)
        {
            // The array has the requested length, with every slot null.
            return new EuroStsAbbr[length];
        }
    }
}
