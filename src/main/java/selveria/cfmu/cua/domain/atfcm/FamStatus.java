package selveria.cfmu.cua.domain.atfcm;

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
 * Enum FamStatus described in the data model.
 * 
 */
public enum FamStatus implements ModelEnum {

    /** value A */
    A, 
    /** value a */
    a, 
    /** value F */
    F, 
    /** value f */
    f, 
    /** value N */
    N, 
    /** value S */
    S, 
    /** value s */
    s, 
    /** value U */
    U, 
    /** value u */
    u;

    private static final long serialVersionUID = 1L;

    /**
     * The version that validate(String) assumes when none is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_atfcm_FamStatus";

    /** Engine class for this Enum. */
    public static final class Engine extends EnumEngine {

        // ensures singleton instance
        public static final Engine instance = new Engine();

        private Engine(){
            super(FamStatus.class);
        }

        @Override
        public FamStatus[] createArray(int size) {
            // Lets the generic engine build typed arrays of this enum.
            return new FamStatus[size];
        }
    } // nested class Engine

    /**
     * Return the unique identifier for the class described in the data model
     *
     * @return type ID
     */
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Validate this object, based on the Current NMVersion.
     *
     * @param role role of the value in case validation fails
     * @see #validate(String,NMVersion)
     *
     * @return the validation details
     */
    public EnumTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this object based on the NMVersion.
     *
     * @param role role of the value
     * @param version NMVersion used for validation
     *
     * @return the validation details
     */
    @SuppressWarnings("unused")
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // No constant is ever reported invalid in any version.
        EnumTypeValidationError error = null;
        return error;
    }
    /**
     * Validate this object.
     *
     * @param context the Validation Context used for validation
     *
     * @return the validation details
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        // This overload also always returns null.
        return null;
    }

    /**
     * Validate this object based on the NMVersion.
     *
     * @param context the Validation Context used for validation
     * @param version NMVersion used for validation
     *
     * @return the validation details
     */
    @SuppressWarnings("unused")
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        EnumTypeValidationError error = null;
        return error;
    }

    public EnumTypeDelta delta(ModelObject o) {
        // Uses a fresh IEM context, so there is no visited state shared with other delta calls.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Unlike the class-level delta, the value comparison below still runs after a null or type id
     * delta has been set. Both can appear in one result.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            if (o == null) {
            delta = new EnumTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
            delta = new EnumTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
        // Values are compared by toString, which for these constants is the case-sensitive name,
        // so A and a count as different values.
        String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
            // When the types match and the names are equal, the delta stays null.
            if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // The result is stored for the pair even when it is null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
