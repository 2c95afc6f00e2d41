/*
 * Defines an enum type of the model, currently with no constants, and gives it the framework's
 * validation and delta operations. Validation yields null from every overload. delta(o) wraps
 * delta(o, context), which records the pair in the context, builds a null or type-id delta as
 * needed, and then always compares the constant names through StringTypeEngine. As a result, one
 * delta can carry both a type-id difference and a value difference. The nested Engine singleton
 * hands the generic enum machinery arrays of this type.
 */
package selveria.cfmu.e_helpdesk.iem;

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
 * Event type of an OpLogEntry.
 */
public enum OpLogEntryType implements ModelEnum

{
    // No constants yet: none is named by the users of this enum.
    ;

    private static final long serialVersionUID = 1L;
    /**
     * Version used when validate is called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    /**
     * The constructor is private, so instance is the only engine for this enum.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private  Engine() {
            super(OpLogEntryType.class);
        }
        /**
         * The generic engine cannot create an array of this enum type itself, so it asks here.
         */
        @Override
        public OpLogEntryType[] createArray(int length) {
            return new OpLogEntryType[length];
       }
    }

    /**
     * delta checks this value against the other object's typeId().
     */
    public static final String TYPE_ID = "e__helpdesk_OpLogEntryType";
    public String typeId() {
        return TYPE_ID;
    }
    public Object deltaId() {
        return this;
    }
    /**
     * Every constant is accepted by every version.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }
    @Override
    public EnumTypeValidationError validate(final String role) {
        // This fills in CURRENT_VERSION, but the two-argument overload returns null anyway.
        return this.validate(role, CURRENT_VERSION);
    }
    @Override
    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // The constants carry no constraints, so every validate overload reports no error.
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
        // A fresh IEM delta context means nothing visited in other calls carries over.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    @Override
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;

        // Visits are tracked per pair of this constant and o.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // prevent infinite recursion
        final boolean wasVisited = context.wasVisited(identityPair);
        if (wasVisited) {
            // This returns what was stored for the pair, which may be null.
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked before comparing, so a repeat of the same pair in this context returns the
            // stored result.
            context.setVisited(identityPair);

            // For a null other object, left false marks this side as present and right true marks
            // the null side.
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                // On a different type id, left is this TYPE_ID and right is the other object's id.
                // The names are still compared below.
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // An enum's toString gives the constant name unless it is overridden. o may be any
            // ModelObject, so its toString is used as it is.
            final String oValue = (o == null)? null : o.toString();
            // Compares by name, e.g. TWR_ADV against TWR_STD. Only a non-null result is attached.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // A null or type-id delta already built is kept, and the value difference is added
                // to it.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, so a repeat visit also yields no delta.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
