/*
 * Enum of the allowed identifier code spaces, sharing the model interface used by the class types.
 * Every validate overload returns null, either directly or through validate(role, version). Delta
 * compares the type id and then the value's string form, caching each result per object pair in
 * the delta context.
 */
package selveria.cfmu.aixm51.iem;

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

public enum GmlIdentifierCodeSpace implements ModelEnum {

    UUID,

    X_NMB2B;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public static final String TYPE_ID = "aixm51_GmlIdentifierCodeSpace";

    /**
     * Singleton enum engine; createArray lets generic engine code build arrays of this enum's
     * type.
     */
    public static final class Engine extends EnumEngine{
        public static final Engine instance = new Engine();

        private Engine() {
            super(GmlIdentifierCodeSpace.class);
       }

        @Override
        public GmlIdentifierCodeSpace[] createArray(final int length) {
            return new GmlIdentifierCodeSpace[length];
        }
    }

    public String typeId() {
        return TYPE_ID;

    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(final NMVersion version) {
        // Always supported.
        return true;
    }


    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(final ModelObject other) {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Unlike the class delta, this one still computes the value delta after the null and type-id
     * checks, so a single EnumTypeDelta can carry several parts. For example, UUID compared with
     * null gets the null delta, plus any value delta the string engine reports for "UUID" against
     * null. The details are stored for the pair even when the delta is null.
     */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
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

            // Enum toString is not overridden here, so it returns the constant name; UUID against
            // X_NMB2B compares "UUID" with "X_NMB2B".
            String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(this.toString(), oValue, context);

            if (valueDelta != null ) {
                // Reuses the delta from an earlier branch if there is one; otherwise creates a
                // delta that holds only the value change.
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }

            // Add it to the visited map so we can use it, if we return to it
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
