/*
 * Defines a four-value status enumeration that plugs into the model engine framework. A singleton
 * engine registers the enum class and builds typed arrays. Every validate overload returns null,
 * and isSupportedBy returns true for any version. The delta method compares this constant with
 * another model object inside a shared DeltaContext. It records the result against the identity
 * pair, so asking again for the same pair in that context returns the stored result.
 */
package selveria.cfmu.adr.iem.castar;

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

public enum ProcessingStatus implements ModelEnum {
    WAITING_FOR_INPUT,
    PROCESSING,
    SUCCESS,
    PROBLEM;

    private static final long serialVersionUID = 1L;

    /**
     * Default version used when validate is called with only a role; the versioned overload
     * returns null either way.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final class Engine extends EnumEngine {
        /**
         * Eagerly built singleton; the private constructor keeps it the only Engine instance.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(ProcessingStatus.class);
        }

        @Override
        public ProcessingStatus[] createArray(int length) {
            return new ProcessingStatus[length];
        }
    }

    public static final String TYPE_ID = "adr_castar_ProcessingStatus";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The constant itself serves as its delta identity.
        return this;
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // nothing to validate
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context) {
        // nothing to validate
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        // nothing to validate
        return null;
    }

    public EnumTypeDelta delta(final ModelObject o) {
        // Convenience overload that starts a fresh IEM delta context, so no earlier visit records
        // apply.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Marking the pair visited before computing means a re-entrant comparison of the same pair
        // within one context takes this branch instead of recomputing.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object is recorded as a null flag going from false on this side to true
            // on the other; the value comparison below still runs against a null string.
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Values are compared by their string forms, so an enum from another type with the
            // same constant name compares by that name.
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            // The EnumTypeDelta is created lazily: with a non-null other, matching type ids and no
            // value delta, the method returns null.
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, so later lookups of this pair in the same context return the
            // same result.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
