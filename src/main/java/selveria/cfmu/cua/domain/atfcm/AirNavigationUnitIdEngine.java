/*
 * Registers one shared typedef named AirNavigationUnitId, backed by an IEM string type engine; the
 * anuId attributes of both originator classes in this document use it as their default engine.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AirNavigationUnitIdEngine extends TypedefEngine
{
    public static final AirNavigationUnitIdEngine instance = new AirNavigationUnitIdEngine();

    private AirNavigationUnitIdEngine()
    {
        super("AirNavigationUnitId",
            new StringTypeEngine(ExchangeModelType.IEM,
                0,
                12,
                false,
                true,
                null,
                null));
    }

}
