/*
 * Registers the RouteId string typedef without a pattern; route header business ids are validated
 * through it.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RouteIdEngine extends TypedefEngine
{
    public static final RouteIdEngine instance = new RouteIdEngine();

    private RouteIdEngine()
    {
        super("RouteId",
            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
    }

}
