/*
 * Defines the FAM states a flight can be in as a model enum with a fixed type id. The
 * single-argument validate and delta forms fill in defaults, CURRENT_VERSION or a fresh IEM
 * DeltaContext, and delegate to the two-argument forms. delta compares this constant with another
 * model object and records each compared pair in the DeltaContext so the same pair is answered
 * from that record when it is met again. The nested Engine singleton lets the generic EnumEngine
 * build typed FAMStatus arrays.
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

public enum FAMStatus implements ModelEnum
{
    AIRBORNE_WHEN_SUSPENDED_BY_FAM,
    AIRBORNE_WHEN_SHIFTED_BY_FAM,
    SUBJECT_TO_FAM,
    WAS_SUBJECT_TO_FAM,
    NOT_UNDER_FAM,
    SHIFTED_BY_FAM,
    WAS_SHIFTED_BY_FAM,
    SUSPENDED_BY_FAM,
    WAS_SUSPENDED_BY_FAM;

    private static final long serialVersionUID = 1;
    private static final NMVersion CURRENT_VERSION;
    public static final String TYPE_ID = "_flight_shared_FAMStatus";

    static
    {
        // Version 24.0.0 is the default for the validate overloads that take no version.
        CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    }

    /**
     * Singleton engine bound to FAMStatus.class; the private constructor keeps instance as the
     * only one.
     */
    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(FAMStatus.class);
        }

        /**
         * Gives EnumEngine correctly typed arrays, which a generic engine cannot create itself.
         */
        @Override
        public FAMStatus[] createArray(int length)
        {
            return new FAMStatus[length];
        }
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Each constant is its own delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Every constant is reported as supported in every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        EnumTypeValidationError error = null;
        return error;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        EnumTypeValidationError error = null;
        return error;
    }

    @Override
    public EnumTypeDelta delta(ModelObject object)
    {
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject object, DeltaContext context)
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
        // A pair already in the context returns its stored delta; this stops repeated work and
        // endless recursion through shared or cyclic references.
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (object == null)
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(object.typeId()))
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The value comparison also runs after the null and type-id cases, so one delta can
            // carry both a null or type-id part and a value part.
            String oValue = object == null ? null : object.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so a later visit of the same pair also
            // yields null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }


}
