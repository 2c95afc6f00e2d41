/*
 * Defines thirteen constants as a model enum and lets each one take part in the model engine as a
 * value. All four validate overloads accept any constant in any version by returning null, and
 * version support is always true. Delta first checks the other object for null and for a different
 * typeId, then always compares both values by their string form, and caches whatever it builds for
 * that pair in the context. The nested Engine singleton supplies the enum engine and typed arrays.
 */
package selveria.cfmu.flight.iem.safa;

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

public enum STSType implements ModelEnum {
    /** ALTRV */
    ALTRV,
    /** ATFMX */
    ATFMX,
    /** FFR */
    FFR,
    /** FLTCK */
    FLTCK,
    /** HAZMAT */
    HAZMAT,
    /** HEAD */
    HEAD,
    /** HOSP */
    HOSP,
    /** HUM */
    HUM,
    /** MARSA */
    MARSA,
    /** MEDEVAC */
    MEDEVAC,
    /** NONRVSM */
    NONRVSM,
    /** SAR */
    SAR,
    /** STATE */
    STATE;

    /** typeId */
    public String typeId()
    {
        return STSType.TYPE_ID;
    }

    private static final long serialVersionUID = 1;
    
    /** CURRENT_VERSION */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    /** typeId */
    public static final String TYPE_ID = "flight_safa_STSType";
    
    public static final class Engine extends EnumEngine
    {
        /** instance */
        public static final Engine instance  = new Engine();
        
        /** Constructor */
        private Engine()
        {
            super(STSType.class);
        }

        /** {@inheritDoc} */
        @Override
        public STSType[] createArray(int size)
        {
            // Returns a new array of the given size with all slots null.
            return new STSType[size];
        }
    }
    
    /** deltaId */
    public Object deltaId()
    {
        // Each constant serves as its own delta identity.
        return this;
    }
    
    /** isSupportedBy */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /** {@inheritDoc} */
    @Override
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, STSType.CURRENT_VERSION);
    }
    
    /** {@inheritDoc} */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // No constant is ever invalid in any version, so null comes back in every case.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return validate(context, STSType.CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeDelta delta(ModelObject object) 
    {
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeDelta delta(ModelObject object, DeltaContext context) 
    {
        EnumTypeDelta delta = null;

        // Pairs this constant with the argument as the cache key, so one comparison is computed
        // once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null argument produces a null delta with left FALSE for this constant and right
            // TRUE for the missing one; the value comparison below still runs.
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
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The other value's toString is compared with this constant's name, for example HUM
            // against SAR, and a non-null string delta is attached, creating the enum delta if the
            // null and typeId branches left it null.
            String thatValue = (object == null ? null : object.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), thatValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                
                delta.setValueDelta(valueDelta);
            }
            // Stored for the pair even when the result is null, so equal constants also get an
            // entry.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
      

}
