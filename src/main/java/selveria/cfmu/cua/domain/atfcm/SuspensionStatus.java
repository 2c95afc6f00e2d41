/*
 * Lists eleven status constants as a model enum with a singleton EnumEngine that builds typed
 * arrays. Every validate overload either returns null or hands on to one that does, so no constant
 * is ever reported invalid. delta compares this constant with another model object by null-ness,
 * type id and string value, and stores the result for each identity pair in the delta context.
 */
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

public enum SuspensionStatus implements ModelEnum {

    NS,
    ST,
    SM,
    RC,
    TV,
    NR,
    RV,
    MS,
    AS,
    DC,
    VM;

	private static final long serialVersionUID = 1L;

	public static final class Engine extends EnumEngine {

        // Singleton.
        public static final Engine instance = new Engine();

        /**
         * The private constructor leaves instance as the only Engine.
         */
        private Engine() {
            super(SuspensionStatus.class);
        }

        /**
         * {@inheritDoc}
         */
        public SuspensionStatus[] createArray(int length) {
            // Returns an array of the given length with every slot null.
            return new SuspensionStatus[length];
        }
    }

    /**
     * Passed on by validate(String), though the overload it reaches ignores the version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_atfcm_SuspensionStatus";

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Validates this object in the default role.
     *
     * @return a validation error, null if this object is valid
     */
    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this object in the specified role at the specified version.
     *
     * @return a validation error, null if this object is valid
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Any role at any version yields no error.
        return null;
    }

    /**
     * Validates this object in the context of the specified validate context.
     *
     * @return a validation error, null if this object is valid
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    /**
     * Validate EnumImpl object.
     * 
     * @return a validation error, null if this object is valid
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        // Unlike SuspensionInfo.delta, the value comparison runs even after a null or type-id
        // mismatch, so one delta can carry both parts.
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // A null other gives a null oValue; for ST against NS the engine receives "ST" and
            // "NS", since Enum.toString returns the constant name.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so a repeated pair returns the same null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
