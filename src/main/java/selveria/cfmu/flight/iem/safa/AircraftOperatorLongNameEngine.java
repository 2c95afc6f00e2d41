/*
 * Creates the one shared typedef engine named AircraftOperatorLongName, delegating to an IEM
 * string type engine; the private constructor means instance is its only object.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftOperatorLongNameEngine extends TypedefEngine
{
    public static final AircraftOperatorLongNameEngine instance = new AircraftOperatorLongNameEngine();

    private AircraftOperatorLongNameEngine()
    {
        super("AircraftOperatorLongName", new StringTypeEngine(ExchangeModelType.IEM, 1, 150, false, true, null, null));
    }
}
