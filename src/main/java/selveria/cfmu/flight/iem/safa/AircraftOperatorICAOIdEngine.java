/*
 * Creates the one shared typedef engine named AircraftOperatorICAOId, delegating to an IEM string
 * type engine; the private constructor means instance is its only object.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftOperatorICAOIdEngine extends TypedefEngine
{
    public static final AircraftOperatorICAOIdEngine instance = new AircraftOperatorICAOIdEngine();

    private AircraftOperatorICAOIdEngine()
    {
        super("AircraftOperatorICAOId", new StringTypeEngine(ExchangeModelType.IEM, 3, 3, false, true, null, null));
    }
}
