/*
 * Defines the three-value confirmation status as a model enum, with a singleton engine that can
 * create typed arrays of it. Every validation overload returns null, so no constant ever reports
 * an error. Delta computation compares against another model object by null-ness, type id and
 * constant name, recording each pair in the context so a repeated comparison returns the stored
 * result.
 */
package selveria.cfmu.cua.domain.ciam;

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

@SuppressWarnings("unchecked")
public enum LinkedCdrConfirmationStatus implements ModelEnum {

    ALL_CONFIRMED,

    SOME_CONFIRMED,

    NONE_CONFIRMED;

    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * typeId returns the same literal as this constant.
     */
    public static final String TYPE_ID = "_ciam_LinkedCdrConfirmationStatus";

    public static final class Engine extends EnumEngine {
        public static final LinkedCdrConfirmationStatus.Engine instance = new LinkedCdrConfirmationStatus.Engine();

        private Engine() {
            super(LinkedCdrConfirmationStatus.class);
        }

        @Override
        public LinkedCdrConfirmationStatus[] createArray(final int length) {
            return new LinkedCdrConfirmationStatus[length];
        }
    }

    @Override
    public String typeId() {
        return "_ciam_LinkedCdrConfirmationStatus";
    }

    @Override
    public Object deltaId() {
        // Each constant is its own delta identity.
        return this;
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(final String role) {
        // Passes to the version overload, which returns null, so validation finds no error under
        // any version.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;

    }

    @Override
    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        return null;

    }

    @Override
    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        // This constant and the other object form the key under which the result is recorded in
        // the context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);

            // check types
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Values are compared as constant names, so against a null other object ALL_CONFIRMED
            // is compared with null.
            final String oValue = (o == null) ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                // A delta already created by the null or type checks is reused, and the value
                // difference is added to it.
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a revisited pair with no difference gets null back from
            // the context.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
