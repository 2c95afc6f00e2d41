/*
 * Lists three delay characteristics as a model enum that can be compared and validated like other
 * model types. Validation accepts every constant for every role and version. Delta compares type
 * ids and constant names and caches each result per object pair in the DeltaContext. The nested
 * Engine singleton registers the enum class and builds typed arrays.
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

/**
 * DelayCharacteristics type.
 */
public enum DelayCharacteristics implements ModelEnum
{
    NONE,
    EXCEEDS_DELAY_CONFIRMATION,
    ADJUSTED_TO_CLOCK;


    /**
     * Engine for the DelayCharacteristics enum.
     */
    public final static class Engine extends EnumEngine
    {
        /**
         * Singleton instance of the engine.
         */
        public static final Engine instance = new Engine();

        /**
         * Construct the DelayCharacteristics enum engine.
         */
        private Engine() {
            // Registers this enum's class with the base enum engine.
            super(DelayCharacteristics.class);
        }

        /**
         * Create an array of the DelayCharacteristics enums.
         *
         * @param length the length for the array.
         * @return an array of DelayCharacteristics enums.
         */
        public DelayCharacteristics[] createArray(final int length) {
            // Returns an array of the given length in which every slot is null.
            return new DelayCharacteristics[length];
        }
    }

    /**
     * The <code>CURRENT_VERSION</code> - the <code>Version</code> of
     * the NMSG code-base.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[]{24, 0, 0});

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_DelayCharacteristics";

    public String typeId() {
        return DelayCharacteristics.TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(final String role) {
        // The one-argument form fixes the version to CURRENT_VERSION; like every other validate
        // here, it yields null, meaning no error.
        return this.validate(role, CURRENT_VERSION);
    }

    // Documented in base class, no need to repeat.
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // No constant is ever reported invalid, whatever the role or version.
        return null;
    }

    // Documented in base class, no need to repeat.
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(final ModelObject o) {
        // Starts a new IEM delta context, so no earlier comparison is reused.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;

        // Keyed by the (this, o) pair, so a repeated comparison in the same context returns the
        // stored result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side sets the null flag from false to true, and the value comparison
            // below still runs with a null right-hand value.
            if (o == null) {
                delta = new EnumTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Values are compared through toString, which gives the constant name here; for
            // example, NONE against ADJUSTED_TO_CLOCK compares "NONE" with "ADJUSTED_TO_CLOCK".
            final String oValue = (o == null) ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);

            // A value delta on its own creates the enum delta when neither a null delta nor a
            // type-id delta did.
            if (valueDelta != null) {
                if (delta == null)
                    delta = new EnumTypeDelta();

                delta.setValueDelta(valueDelta);
            }

            // The result is stored even when it is null, so equal pairs are also remembered.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
