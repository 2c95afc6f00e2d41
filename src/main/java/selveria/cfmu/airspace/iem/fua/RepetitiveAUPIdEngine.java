/*
 * Maps the name RepetitiveAUPId to a plain IEM string type. The single engine is created when the
 * class initialises and is shared through its static field.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef named RepetitiveAUPId over an IEM string engine, the type of the business id of a
 * RepetitiveAupHeader.
 */
public final class RepetitiveAUPIdEngine extends TypedefEngine
{
    
    /**
     * Shared instance.
     */
    public static final RepetitiveAUPIdEngine instance = new RepetitiveAUPIdEngine();
    
    /**
     * Default constructor.
     */
    private RepetitiveAUPIdEngine()
    {
        super("RepetitiveAUPId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
    }
}
