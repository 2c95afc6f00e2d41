/*
 * DataTableValidationError is a one-constant enum that takes part in the same type-id, validation
 * and delta model as the column classes. Every validate overload returns null, so the constant
 * never reports a validation error. delta records a null delta when the other object is null, a
 * type id delta when the type ids differ, and in either case also compares the string forms of the
 * two values through StringTypeEngine, caching the result per object pair in the context.
 */
package selveria.cfmu.cua.config.editable.common2;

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

public enum DataTableValidationError implements ModelEnum {

	INCONSISTENT_INITIAL_SORTING_VALUE;
	
    private static final long serialVersionUID = 1L;

    /**
     * Used as the version by validate(String), the overload that takes no version argument.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_DataTableValidationError";

    /**
     * The <code>Engine</code> for the <code>DataTableValidationError</code> enumeration.
     */
    public static final class Engine extends EnumEngine {

        /**
         * The only instance, since the constructor is private; createArray lets generic engine
         * code build typed arrays of this enum.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(DataTableValidationError.class);
        }
        public DataTableValidationError[] createArray(int length) {
        	return new DataTableValidationError[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role , NMVersion version) {
		// Returns null for every role and version, so the enum has no failure case at this level.
		return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        EnumTypeValidationError nullValidationError =  null;
        return nullValidationError;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        EnumTypeValidationError nullValidationError =  null;
        return nullValidationError;
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM delta context, so this comparison shares no visited state with any
        // other.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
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
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Unlike the column's delta, the value is compared even after a null or type id delta;
            // with o null, oValue is null, so the constant's name is compared against null and any
            // resulting value delta is added to the existing null delta.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta =
                StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when delta is null, so a repeated comparison of the same pair returns
            // the recorded result without comparing again.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
