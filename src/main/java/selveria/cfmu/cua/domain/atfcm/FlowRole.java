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
 * Enumerates the possible roles of a flow.
 */
public enum FlowRole implements ModelEnum {
    /**
     * delta compares values through toString, which for these constants is the name, so renaming a
     * constant changes the value reported in deltas.
     */
    IN,
    IE,
    EX,
    EM;

    private static final long serialVersionUID = 1L;

    /**
     * The default version to use with the validation methods.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Singleton engine; Flow and FlowRoleSelection wrap it in an EnumTypeEngine for their flowRole
     * attributes.
     */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();

        private Engine() {
            super(FlowRole.class);
        }

        /**
         * Create an array of the specified length.
         *
         * @param length the length of the new Object[]
         * @return an array of FlowRole
         */
        public FlowRole[] createArray(int length) {
            // Returns a typed array, so callers get FlowRole[] rather than Object[].
            return new FlowRole[length];
        }
    }

    /**
     * Type identifier.  This method must match the constant "TYPE_ID".
     *
     * @return an identifier for the type
     */
    @Override
    public String typeId() {
        // Must return TYPE_ID, because delta compares typeId() values.
        return TYPE_ID;
    }

    /**
     * The deltaId of this object.
     * ModelEnum types
     * return a reference to themselves.
     *
     * @return this object (the "this" reference).
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Class type identifier.  This must match the "typeId()" method.
     */
    public static final String TYPE_ID = "_atfcm_FlowRole";

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String selectedPath) {
        return validate(selectedPath, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String selectedPath, NMVersion version) {
        // An enum value carries no validation rules; null means no errors, for every version and
        // context.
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

    @Override
    public EnumTypeDelta delta(ModelObject object) {
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject object, DeltaContext context) {
        EnumTypeDelta result = null;

        // Cut cycles?
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
        // The pair is keyed by identity; a pair already seen in this context returns its recorded
        // result.
        if (context.wasVisited(identityPair)) {
            result = (EnumTypeDelta) context.getVisitedDetails(identityPair);

        }
        else {
            context.setVisited(identityPair);

            if (object == null) {
                // The other object doesn't exist!
                result = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                result.setNullDelta(nullDelta);

            }
            else if (!typeId().equals(object.typeId())) {
                // The other object is a different type
                result = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }

            // We must do the enum
            final String otherValueAsString = object == null ? null : object.toString();
            // The value delta is computed even after a null or type-id difference, so one
            // EnumTypeDelta can carry both. A null object is compared as null against this
            // constant's name, e.g. "IN".
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherValueAsString,
                                         context);
            if (valueDelta != null) {
                // Construct the delta (if not already done)
                if (result == null) {
                    result = new EnumTypeDelta();
                }

                result.setValueDelta(valueDelta);
            }

            // Unlike the class deltas, a null result is recorded here as well.
            context.setVisitedDetails(identityPair, result);
        }

        return result;
    }
}
