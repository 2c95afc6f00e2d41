/*
 * Names the two kinds of validity time, a period or a single instant, as a model enum. Its
 * validate overloads report no errors, and its delta compares it with another model object by
 * null-ness, type id and constant name. A static Engine singleton lets the model engine build
 * arrays of this enum.
 */
package selveria.cfmu.aixm51.iem;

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

public enum ValidityTimeType implements ModelEnum
{
    PERIOD,
    /**
     * Date and time specified as a single temporal instant.
     */
    INSTANT;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
    /**
     * Compared against the other object's type id in delta.
     */
    public static final String TYPE_ID = "aixm51_ValidityTimeType";
    public static final class Engine extends EnumEngine
    {
        /**
         * Single shared engine registered for this enum class.
         */
        public static final Engine instance = new Engine();
        private Engine ()
        {
            super(ValidityTimeType.class);
        }
        @Override
        public ValidityTimeType[] createArray (int length)
        {
            return new ValidityTimeType[length];
        }
    }
    public String typeId ()
    {
        return TYPE_ID;
    }
    /**
     * The constant itself serves as its delta identity.
     */
    public Object deltaId ()
    {
        return this;
    }
    public boolean isSupportedBy (NMVersion version)
    {
        return true;
    }

    @Override
    public EnumTypeValidationError validate (String role)
    {
        return validate(role,CURRENT_VERSION);
    }

    /**
     * Returns null for any role and version, and since the single-argument overload passes through
     * here, every validate overload reports no error.
     */
    @Override
    public EnumTypeValidationError validate (String role,NMVersion version)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate (ValidateContext context)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate (ValidateContext context,NMVersion version)
    {
        return null;
    }

    @Override
    public EnumTypeDelta delta (ModelObject o)
    {
        return delta(o,new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta (ModelObject o,DeltaContext context)
    {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        // Visited pairs reuse the result stored in the context instead of comparing again.
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null other gives a null delta of false on the left and true on the right.
            if (o == null)
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            if (!typeId().equals(o.typeId()))
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The name comparison runs in every case, including a null other or a different type
            // id, so PERIOD against null compares "PERIOD" with null, and any difference is added
            // to the delta already built.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),oValue,context);
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so revisiting the same pair returns null.
            context.setVisitedDetails(identityPair,delta);
        }
        return delta;
    }

}
