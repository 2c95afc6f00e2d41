/*
 * Defines the two code assignment modes, ON_TIMER and ON_REQUEST, and gives them the model-object
 * operations used by classes such as BorderSsrCodeTimes. Every validate overload returns null, so
 * any constant is valid. Delta reports a null argument or a type-id mismatch, then also compares
 * constant names as strings, and caches each result per pair in the context. The nested Engine
 * singleton lets the framework create typed arrays of this enum.
 */
package selveria.cfmu.cua.domain.env.ccams;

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

public enum CcamsCodeAssignmentMode implements ModelEnum {
    /**
     * Delta compares these names through toString, so renaming a constant changes the value delta
     * it produces.
     */
    ON_TIMER, ON_REQUEST;

    private static final long serialVersionUID = 1L;

    /**
     * Constant representing the current version of the data model.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Type id for this class
     */
    public static final String TYPE_ID = "_env_ccams_CcamsCodeAssignmentMode";

    /**
     * Enum Engine class for <code>CcamsCodeAssignmentMode</code>
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private Engine() {
            super(CcamsCodeAssignmentMode.class);
        }

        @Override
        public CcamsCodeAssignmentMode[] createArray(final int length) {
            return new CcamsCodeAssignmentMode[length];
        }
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Get the object to use as an identifier when detecting duplicate deltas.
     * @return the instance
     */
    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Simplified variant of <code>validate(ValidateContext, NMVersion )</code>, assuming 
     * default context and current software version.
     */
    @Override
    public EnumTypeValidationError validate(final String role) {
        // Delegates with the current version, which also returns null.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Enum values never produce a validation error.
     */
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

    /**
     * Simplified variant of <code>delta(ModelObject, DeltaContext)</code>, assuming 
     * default context.
     */
    @Override
    public EnumTypeDelta delta(final ModelObject o) {
        // Creates a fresh IEM DeltaContext, so no cached pairs carry over.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        // The pair of this and the argument is the cache key for repeat comparisons.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null argument gets a null delta, and the name comparison below then runs against a
            // null string.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = null;
                nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = null;
                typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Compares names; for ON_TIMER against ON_REQUEST, the strings passed are "ON_TIMER"
            // and "ON_REQUEST", and if the string engine returns null, the delta stays null.
            final String oValue = (o == null ? null : o.toString());
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, unlike the class version, which stores
            // only deltas that were found.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
