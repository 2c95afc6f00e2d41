/*
 * Enumerates three processing choices as a model enum whose validation always reports no error.
 * Its delta against another model object combines a null or type-id difference with a comparison
 * of the two values' string forms. The nested Engine singleton registers the enum class with
 * EnumEngine and creates typed arrays of it. Delta results, null included, are stored in the
 * context under the (this, o) pair, so a repeated comparison reuses them.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public enum ValidMonitoringProcessing implements ModelEnum
{
    NO_MONITORING_PROCESSING,
    FORCE_INVALID,
    OPERATOR_ALERT,;

    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "_flight_ifps_ValidMonitoringProcessing";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public static final class Engine extends EnumEngine
    {
        /**
         * Single shared engine; the private constructor keeps it the only instance.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(ValidMonitoringProcessing.class);
        }

        /**
         * Returns a typed array, so callers get ValidMonitoringProcessing[] rather than Object[].
         */
        public ValidMonitoringProcessing[] createArray(int length)
        {
            return new ValidMonitoringProcessing[length];
        }
    }

    /**
     * Every constant is supported in every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public EnumTypeValidationError validate(String role)
    {
        // Delegates to the overload below, which returns null, so every constant validates without
        // error.
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }

    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null target yields a null delta with left FALSE for this existing side and right
            // TRUE for the missing one.
            if (o == null)
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Unlike the class delta, the value is still compared after a null or type-id
            // difference, so one result can hold both kinds of delta. Each constant's toString is
            // its name here; for example, FORCE_INVALID against OPERATOR_ALERT of the same type
            // gives only a value delta when StringTypeEngine reports the names as different.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, unlike TypeOfMonitoringMessage.delta, so a revisit of the
            // pair returns null without recomputing.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
