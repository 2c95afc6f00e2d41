/*
 * Defines one shared typedef engine, named MeasureId, that handles values through a string type
 * engine set up for the IEM exchange model.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class MeasureIdEngine 
    extends TypedefEngine
{
    
    /**
     * The only instance, since the constructor is private.
     */
    public static final MeasureIdEngine instance = new MeasureIdEngine();
    
    private MeasureIdEngine()
    {
        super("MeasureId", 
                new StringTypeEngine(ExchangeModelType.IEM, 1, 8, false, true, null, null));
    }

}
