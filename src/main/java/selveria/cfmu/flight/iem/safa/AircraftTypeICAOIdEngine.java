/*
 * Creates the one shared typedef engine named AircraftTypeICAOId, delegating to an IEM string type
 * engine; the private constructor means instance is its only object.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftTypeICAOIdEngine extends TypedefEngine
{
    public static final AircraftTypeICAOIdEngine instance = new AircraftTypeICAOIdEngine();

    private AircraftTypeICAOIdEngine()
    {
        super("AircraftTypeICAOId", new StringTypeEngine(ExchangeModelType.IEM, 2, 4, false, true, null, null));
    }
}
