package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 *
 * @semantics
 * The AUP identifier (<em>aupId</em>) is exactly 24 characters long and
 * it can contain uppercase letters (A-F) and digits (0-9).
 */
public final class AUPIdEngine extends TypedefEngine
{
    
    /**
     * Shared instance.
     */
    public static final AUPIdEngine instance = new AUPIdEngine();
    
    /**
     * Default constructor.
     */
    private AUPIdEngine()
    {
        // Minimum and maximum length are both 24, so "[A-F0-9]*" still requires exactly 24
        // characters from A-F and 0-9.
        super("AUPId", new StringTypeEngine(ExchangeModelType.IEM, 24, 24, false, true, "[A-F0-9]*", null));
    }
}
