/*
 * Creates the one shared typedef engine named AircraftRegistration, delegating to an IEM string
 * type engine; the private constructor means instance is its only object.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftRegistrationEngine extends TypedefEngine
{
    public static final AircraftRegistrationEngine instance = new AircraftRegistrationEngine();

    private AircraftRegistrationEngine()
    {
        super("AircraftRegistration", new StringTypeEngine(ExchangeModelType.IEM, 0, 7, false, true, null, null));
    }
}
