/*
 * Registers the typedef name AirSpeed_DataType as one shared engine that delegates to an integer
 * engine built with 0, 10000 and two false flags.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AirSpeed_DataTypeEngine
    extends TypedefEngine
{
    public static final AirSpeed_DataTypeEngine instance = new AirSpeed_DataTypeEngine();

    private AirSpeed_DataTypeEngine()
    {
        super("AirSpeed_DataType",  new IntTypeEngine(0,10000,false, false));
    }
}
