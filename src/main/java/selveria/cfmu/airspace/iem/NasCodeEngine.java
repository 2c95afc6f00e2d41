/*
 * Defines the NasCode typedef as one shared engine whose values are handled by an IEM string type
 * engine.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NasCodeEngine extends TypedefEngine
{
    /**
     * Typedef engine for 'NasCode'
     */
    public final static NasCodeEngine instance = new NasCodeEngine();
   
    @SuppressWarnings("ucd")
    private NasCodeEngine()
    {
        // Every option of the string engine is left null or false, and the private constructor
        // leaves instance as the sole engine.
        super("NasCode"
            , new StringTypeEngine( ExchangeModelType.IEM
                                  , null, null, false, false, null, null)
        );
    }   
}
