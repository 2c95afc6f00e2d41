/*
 * Defines the three report kinds a Report can carry and lets each constant act as a model value.
 * Every validate overload accepts any constant in any version by returning null, and version
 * support is likewise always true. The delta method checks a constant against another model object
 * for null and typeId, then always compares the string forms of both values, and caches the
 * outcome per pair in the context. The nested Engine singleton is the one Report's type attribute
 * wraps.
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

public enum ReportType implements ModelEnum {
    /** ALARM_LIST */
    ALARM_LIST,
    /** MATCH_LIST */
    MATCH_LIST,
    /** COUNTRY_LIST */
    COUNTRY_LIST;

    /** typeId */
    public String typeId()
    {
        return ReportType.TYPE_ID;
    }

    private static final long serialVersionUID = 1;
    
    /** CURRENT_VERSION */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    /** typeId */
    public static final String TYPE_ID = "flight_safa_ReportType";
    
    public static final class Engine extends EnumEngine
    {
        /** instance */
        public static final Engine instance  = new Engine();
        
        /** Constructor */
        private Engine()
        {
            super(ReportType.class);
        }

        /** {@inheritDoc} */
        @Override
        public ReportType[] createArray(int size)
        {
            // Returns an array of the requested size with every slot null.
            return new ReportType[size];
        }
    }
    
    /** deltaId */
    public Object deltaId()
    {
        // Each constant is its own delta identity.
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
        return validate(role, ReportType.CURRENT_VERSION);
    }
    
    /** {@inheritDoc} */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // Every constant is valid in every version, so no error is ever returned.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return validate(context, ReportType.CURRENT_VERSION);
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

        // Unlike Report.delta, this method keeps going after the null and typeId checks: the value
        // comparison below runs in every case.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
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
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The other value is its toString, or null for a null argument; comparing ALARM_LIST
            // with MATCH_LIST hands those two strings to the string engine, and any string delta
            // it returns is attached, creating the enum delta if neither branch above did.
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
            // The result is stored for the pair even when it is null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
      

}
