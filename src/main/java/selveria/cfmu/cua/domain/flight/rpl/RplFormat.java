package selveria.cfmu.cua.domain.flight.rpl;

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
 * Enum model type with two constants. Every value is valid in every version, and deltas compare
 * constants by their string form.
 */
public enum RplFormat implements ModelEnum {
    ADEXP, IFPS;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
        24, 0, 0
    });
    public static final String TYPE_ID = "_flight_rpl_RplFormat";

    /**
     * Returns type id of this object.
     * 
     * @return unique identifier of the type
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object that represents this object for delta purposes.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Checks whether this type is supported for the specified version. This
     * type is supported by every version.
     * 
     * @param version
     *        the version for which support status is checked
     * @return always <code>true</code>
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Validates this value for the specified role in the current version.
     * 
     * @param role
     *        the role
     * @return the validation error object if invalid, otherwise
     *         <code>null</code>
     */
    @Override
    public EnumTypeValidationError validate(String role) {
        // Delegates with CURRENT_VERSION, but every validate overload returns null, so the version
        // has no effect.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this value for the specified role in the specified version.
     * Enum values are always valid.
     * 
     * @param role
     *        the role
     * @param version
     *        the version
     * @return always <code>null</code>
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    /**
     * Validates the enum. Enum values are always valid.
     * 
     * @param context
     *        the validate context
     * @return always <code>null</code>
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * Validates the enum in the specified version. Enum values are always
     * valid.
     * 
     * @param context
     *        the context
     * @param version
     *        the version for which validation is checked
     * @return always <code>null</code>
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * Returns the delta between this object and the reference given in
     * parameter.
     * 
     * @param o
     *        the reference
     * @return the delta between this object and the reference object, or
     *         <code>null</code> if there is none
     * @see ModelObject#delta(ModelObject)
     */
    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns the delta between this object and the reference given in
     * parameter.
     * 
     * @param o
     *        the reference
     * @param context
     *        the context
     * @return the delta between this object and the reference object, or
     *         <code>null</code> if there is none
     * @see ModelObject#delta(ModelObject, DeltaContext)
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // Keyed on this constant and o. A pair already seen in the context returns its recorded
        // delta, which may be null.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null or differently typed o does not end the method. The value comparison below
            // still runs, and its result joins the same delta.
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
            // toString is not overridden here, so this side compares by constant name, e.g.
            // "ADEXP" against "IFPS". A null o is compared as a null string.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

            if (valueDelta != null) {
                // A new delta is created here only when neither the null check nor the type check
                // produced one.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Recorded even when null, so an equal pair is also answered from the visited branch
            // later.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Enum engine singleton.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private Engine() {
            // The private constructor keeps instance as the only engine for this enum.
            super(RplFormat.class);
        }

        @Override
        public RplFormat[] createArray(int length) {
            // Supplies typed arrays; for example, createArray(2) gives an RplFormat[2] whose slots
            // are both null.
            return new RplFormat[length];
        }
    }
}
