/*
 * Gives the ash cloud colour values the model operations: a type id, version support, validation,
 * and a delta against another model object. The nested Engine hands the enum class to EnumEngine
 * and creates typed arrays. The two-argument delta does the work. The one-argument form supplies a
 * new IEM DeltaContext, in which each compared pair is recorded so that a repeated comparison
 * returns the stored result.
 */
package selveria.cfmu.evita.iem;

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
 * Models the colour of the ash.
 */
public enum AshCloudColour implements ModelEnum
{

    NOT_OBSERVED, WHITE, LIGHT_GREY, DARK_GREY, BLACK, OTHER;

    private static final long serialVersionUID = 1L;
    /**
     * validate(String) passes this to the version overload, which does not read it.
     */
    private static final NMVersion CURRENT_VERSION = 
    	NMVersion.getNMVersion(new int[] {24, 0, 0});

    public static final class Engine extends EnumEngine
    {

        public static final Engine instance = new Engine();

        private Engine()
        {
            super(AshCloudColour.class);
        }
        
        @Override
        public AshCloudColour[] createArray(int length)
        {
            return new AshCloudColour[length];
        }

    }
    
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        Object result = this;
        return result;
    }


	/**
	 * Every version is accepted and the argument is not read.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true ;
	}
    /**
     * None of the validate overloads checks anything: each path ends in a method returning null,
     * so no error is reported.
     */
    public EnumTypeValidationError validate(String role)
    {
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
        // A pair already compared in this context gets its stored delta back, which may be null.
        if (context.wasVisited(identityPair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // 1. Check if o is null
            if (o == null)
            {
                // Left FALSE and right TRUE mean this constant is present and o is absent.
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }            // 2. Check the typeId
            else if (!typeId().equals(o.typeId()))
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // The value check also runs after a null or type mismatch, comparing this name against
            // null or o.toString(), so one delta can hold both parts.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta tmp =
                StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // 3. Check the value
            if (tmp != null)
            {
                if (delta == null) { delta = new EnumTypeDelta(); }
                delta.setValueDelta(tmp);
            }
            // The result is stored even when null, so later visits of the same pair reuse it.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    
    }


    public static final String TYPE_ID = "evita_AshCloudColour";
}
