/*
 * Singleton typedef engine named "DestinationAerodrome", backed by an IEM string type engine; the
 * private constructor leaves instance as its only object.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class DestinationAerodromeEngine extends TypedefEngine
{
    public static final DestinationAerodromeEngine instance = new DestinationAerodromeEngine();


    private DestinationAerodromeEngine()
    {
        super("DestinationAerodrome", new StringTypeEngine(ExchangeModelType.IEM, 0, 4, false, true, null, null));
    }
}
