/*
 * Supplies one shared typedef engine that gives the name AirportSlot to a plain IEM string type.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef engine named AirportSlot over a string engine, used by FlightPlan and FlightPlanUpdate.
 * No length bounds or pattern are known for it, so any string is accepted.
 */
public final class AirportSlotEngine extends TypedefEngine
{
    public static final AirportSlotEngine instance = new AirportSlotEngine();

    /**
     * Private, so instance is the only engine; the string engine gets null or false for every
     * argument after the exchange model type.
     */
    private AirportSlotEngine()
    {
        super("AirportSlot", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
    }

}
