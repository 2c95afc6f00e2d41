/*
 * Lists the subtypes an airport event can have, as a model enum with its own EnumEngine singleton.
 * Every NM version supports it, and every validate overload returns null, so no constant ever
 * reports an error. delta compares this constant with another model object within a DeltaContext.
 * It records a null other side or a differing type id, and then also compares the two names as
 * strings through StringTypeEngine. Each result is stored in the context under the (this, other)
 * identity pair.
 */
package selveria.cfmu.nop.iem.event;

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

public enum AirportEventSubtype implements ModelEnum
{
	AIRPORT_TRAFFIC_SWITCH,
	EVENT,
	INFRASTRUCTURE_CHANGE,
	MAINTENANCE,
	ENHANCEMENT_PROJECT,
	TRAINING,
	SYSTEM_CHANGE_UPDATE_IMPLEMENTATION,
	EQUIPMENT_OUTAGE,
	OPERATIONAL_PROCEDURE_CHANGE,
	TMA_CHANGE,
	POLITICAL_ENVIRONMENTAL,
	LACK_OF_STAFF,
	EFFICIENCY_ENABLER,
	CAPACITY_ENABLER,
	WEATHER,
	INDUSTRIAL_ACTION;
	
    private static final long serialVersionUID = 1L;
    
    /**
     * This is the version that validate(String) passes on when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public static final String TYPE_ID = "nop_event_AirportEventSubtype";
    
    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();
        
        private Engine()
        {
            // The engine is tied to this enum class and is reached only through instance, since
            // its constructor is private.
            super(AirportEventSubtype.class);
        }
        
        @Override
        public AirportEventSubtype[] createArray(int length)
        {
            // Builds a typed array of the requested length.
            return new AirportEventSubtype[length];
        }
    }
    
    public String typeId()
    {
        return TYPE_ID;
    }

	public Object deltaId()
	{
		return this;
	}

    //
    // Versioned
    //
    
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    //
    // ModelObject
    //

	@Override
	public EnumTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public EnumTypeValidationError validate(String role, NMVersion version)
	{
		// Returns null for any role and version, so the one-argument overload also yields null.
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context)
	{
		return null;
	}

	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		return null;
	}

	@Override
	public EnumTypeDelta delta(ModelObject o)
	{
		// Each call gets a fresh IEM delta context, so stored results are not shared between
		// separate calls.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public EnumTypeDelta delta(ModelObject o, DeltaContext context)
	{
		EnumTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			if (o == null)
			{
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}

			// The name comparison runs even after a null or type-id delta has been recorded, and a
			// null other object is compared as a null string. For example, WEATHER against
			// TRAINING compares "WEATHER" with "TRAINING", and any difference found is attached as
			// the value delta.
			String oValue = o == null ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), 
					                                                     oValue, 
					                                                     context);

			if (valueDelta != null)
			{
				if (delta == null)
				{
					delta = new EnumTypeDelta();
				}
				delta.setValueDelta(valueDelta);
			}

			// The result is stored even when it is null, so a later lookup for the same pair
			// returns it directly without comparing again.
			context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}
}
