/*
 * Provides the singleton SimulationId typedef engine for the IEM model. It is built like
 * SignificantPointIdEngine but passes a different numeric argument and the string "[A-Z0-9]*".
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SimulationIdEngine extends TypedefEngine {
    public static final SimulationIdEngine instance = new SimulationIdEngine();

    private SimulationIdEngine() {
        super( "SimulationId",
               new StringTypeEngine( ExchangeModelType.IEM,
                                     0,
                                     40,
                                     false,
                                     true,
                                     "[A-Z0-9]*",
                                     null ) );
    }
}
