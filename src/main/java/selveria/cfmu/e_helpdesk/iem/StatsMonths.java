/*
 * Lists the twelve calendar months as a model enum with its own type id, version support and
 * delta. Every validate overload returns null, so no constant reports a validation error. The
 * delta checks in turn whether the other object is null and whether its type id differs, and then
 * always compares the constant names as strings. The result is recorded in the context under the
 * pair of objects, so a repeat comparison reuses it.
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

public enum StatsMonths implements ModelEnum {
    JANUARY, 
    FEBRUARY, 
    MARCH, 
    APRIL, 
    MAY, 
    JUNE, 
    JULY, 
    AUGUST, 
    SEPTEMBER, 
    OCTOBER, 
    NOVEMBER, 
    DECEMBER
    ;
 
    private static final long serialVersionUID = 0x1L;
    
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    /**
     * The delta method compares this id with the other object's typeId to detect a type mismatch.
     */
    public final static String TYPE_ID = "e__helpdesk_StatsMonths";

    /**
     * Engine (meta data) for the enum StatsMonths.
     */
    public final static class Engine extends EnumEngine {

        /**
         * Singleton
         */
        public final static Engine instance = new Engine();

        /**
         * private for singleton
         */
        private Engine() {
            super(StatsMonths.class);
        }

        /**
         * Creates an array of appropriate type for Enum
         *
         * @param length length of array
         * @return array
         */
        public StatsMonths[] createArray(int length) {
            // Lets the engine create typed arrays of this enum from a length alone.
            return new StatsMonths[length];
        }

    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    public EnumTypeValidationError validate(String role) {
        // Forwards with version 24.0.0, but the target overload returns null regardless.
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

   
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /** {@inheritDoc} */
    public EnumTypeValidationError validate(ValidateContext context,NMVersion version) {
        return null;
    }


    /**
     * {@inheritDoc}
     */
        public EnumTypeDelta delta(ModelObject o) {
                  return delta(o, new DeltaContext(ExchangeModelType.IEM));
        }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other object gives a null delta that marks this side as present and the other
            // as absent.
            if (o == null) {
                // no analysis required
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Dealing with the value of the Enum now.
            String oValue = (o == null) ? null : o.toString();

            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // The details are stored even when the delta is null, so a revisit of an equal pair
            // returns the recorded null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }


}
