/*
 * Enumerates flight plan processing types as an IEM model enum whose validation reports no error
 * and whose delta compares constants by type id and by name. The nested Engine singleton hands the
 * enum class and typed array creation to the enum engine framework. Every validate overload
 * returns null whatever role, context or version it gets. delta first notes a null other side or a
 * type-id mismatch, then adds a value difference taken from the two toString results, and records
 * the result per object pair in the DeltaContext.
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

/**
 * Flight plan processing type.
 *
 */
public enum FlightPlanProcessingType implements ModelEnum {
    /**
     * The constants carry no fields; their names, through toString, are the values compared in
     * delta.
     */
    AD_CP,
    FRA_DCT,
    FPR,
    RAD_DCT,
    TFR,
    __ADR__AD_FLIGHT_RULE,
    __ADR__FLIGHT_PROPERTY_ON_TP;

    private static final long serialVersionUID = 1L;

    /**
     * The maxNMVersion for this uml model.
     */
     private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
         new int[]{24, 0, 0});

    /** Type Id.  */
    public static final String TYPE_ID = "aixm51_FlightPlanProcessingType";

    public static final class Engine extends EnumEngine {
        /**
         * The only instance, since the constructor is private.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlightPlanProcessingType.class);
        }

        @Override
        public FlightPlanProcessingType[] createArray(final int length) {
            // Lets generic engine code build arrays of this enum type.
            return new FlightPlanProcessingType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Every version supports every constant.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }


    public EnumTypeValidationError validate(final String role) {
        // CURRENT_VERSION is passed on, but the two-argument overload ignores the version and
        // returns null.
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        // No check is made, so every constant validates without error.
        EnumTypeValidationError error = null;


        return error;
    }

    public EnumTypeValidationError validate(final ValidateContext context) {
        EnumTypeValidationError error = null;

        return error;
    }

    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        EnumTypeValidationError error = null;

        return error;
    }

    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already seen in this context returns its stored delta, which may be null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives a null delta with left FALSE and right TRUE.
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

            // A null other side compares this constant's name against null.
            final String oValue = (o == null) ? null : o.toString();

            // Comparing AD_CP with FPR passes "AD_CP" and "FPR" to the string engine; any
            // difference it returns becomes the value delta, creating the EnumTypeDelta if the
            // earlier checks did not.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);

            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so an unchanged pair is also recorded as visited with empty
            // details.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
