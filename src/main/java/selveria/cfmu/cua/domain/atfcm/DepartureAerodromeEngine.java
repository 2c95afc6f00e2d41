/*
 * Defines the DepartureAerodrome typedef as an IEM string type, exposed as one shared engine
 * instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class DepartureAerodromeEngine extends TypedefEngine
{
    public static final DepartureAerodromeEngine instance = new DepartureAerodromeEngine();

    /**
     * Private, so the static instance is the only object of this class.
     */
    private DepartureAerodromeEngine()
    {
        super("DepartureAerodrome",
              new StringTypeEngine(ExchangeModelType.IEM,
                                                   0,  
                                                   4, 
                                                   false, 
                                                   true, 
                                                   null, 
                                                   null));
    }

}
