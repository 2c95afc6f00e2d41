/*
 * A two-value model enum whose methods let the exchange-model engines handle it in the same way as
 * model classes. All four validate overloads report no errors. The two delta methods compare this
 * constant with another model object. A null object is reported as a null difference, and a
 * differing type id as a type-id difference. The constant names are then compared as strings. The
 * nested Engine is a singleton that registers the enum class and builds typed arrays.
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

public enum EquipmentStatus implements ModelEnum {

    EQUIPPED,

    NOT_EQUIPPED;

    private static final long serialVersionUID = 1L;

    /**
     * Used as the default version when validate is called with only a role.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_flight_shared_EquipmentStatus";

    /**
     * Returns the unique type id that refers to this object.
     *
     * @return The type id in URI format.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Every constant is reported as supported, whatever version is passed.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Validates this object.
     *
     * @param role An optional role string indicating the context in which this validation is being
     * performed.
     *
     * @return Null if this object is valid else the validation errors.
     */
    @Override
    public EnumTypeValidationError validate(String role) {
        // Because the versioned overload returns null, every constant is valid for any role.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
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

    /**
     * Deltas this object with the object provided.
     *
     * @param o The object with which to compare this object.
     *
     * @return Null if no differences else the delta.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o) {
        // A fresh IEM context means nothing is shared with other delta calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair compared before returns the result stored by setVisitedDetails, so each pair is
        // worked out at most once per context.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Left FALSE and right TRUE record that this side is present and the other side is
            // null.
            if (o == null) {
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
            String oValue;
            // A null other object is compared as a null string against this constant's name, for
            // example "EQUIPPED" against null.
            if (o == null) {
                oValue = null;
            } else {
                oValue = o.toString();
            }
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is cached even when it is null, so a later call for the same pair also
            // returns null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        /**
         * The constructor is private, so the shared instance is the only engine for this enum.
         */
        private Engine() {
            super(EquipmentStatus.class);
        }

        @Override
        public EquipmentStatus[] createArray(int length) {
            return new EquipmentStatus[length];
        }
    }
}
