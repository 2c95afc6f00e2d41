/*
 * Enumerates three flight level bands, HIGH, MEDIUM and LOW, as a model enum that works with the
 * same type-id, validation and delta machinery as the class types. Validation never reports an
 * error for any constant or version. The delta compares constant names as strings and records null
 * and type-id differences alongside the value difference. The nested Engine singleton lets generic
 * code obtain typed arrays of this enum.
 */
package selveria.cfmu.nop.iem.event;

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

public enum FlightLevelRange implements ModelEnum {
    HIGH,
    MEDIUM,
    LOW;
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Version 24.0.0 is the default used when validate is called with only a role.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public static final String TYPE_ID = "nop_event_FlightLevelRange";

    public static final class Engine extends EnumEngine {
        public static final FlightLevelRange.Engine instance = new FlightLevelRange.Engine();
        private Engine() {
            super(FlightLevelRange.class);
        }
        /**
         * Lets engine code that knows only the EnumEngine create an array typed as
         * FlightLevelRange[].
         */
        public FlightLevelRange[] createArray(int length) { return new FlightLevelRange[length]; }
    }

    @Override
    public String typeId() { return TYPE_ID; }
    @Override
    public Object deltaId() { return this; }
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // This overload, like the other validate forms, returns null for every constant, so an
        // enum value never produces a validation error.
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(final ModelObject o) {
        // This convenience form starts a new IEM delta context, so nothing visited in an earlier
        // comparison is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Unlike the class types, a null or different type id does not end the comparison. The
            // name comparison below still runs and can add a value delta to the same result.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Values are compared by their string form. HIGH against MEDIUM yields a value delta
            // from the strings HIGH and MEDIUM; if the string engine reports no difference, no
            // value delta is added and delta can stay null.
            String oValue = ((o == null) ? null:o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, unlike the class types, so repeating an
            // equal pair also reads the cached result.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

}
