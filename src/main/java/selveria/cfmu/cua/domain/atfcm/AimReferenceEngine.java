package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine for typedef AimReference.
 * 
 */
public final class AimReferenceEngine extends TypedefEngine
{
    /**
     * Reference to the reusable instance of the Engine class.
     */
    public static final AimReferenceEngine instance = new AimReferenceEngine();
    
    /**
     * Constructor
     */
    private AimReferenceEngine()
    {
        // Typedef named "AimReference" on a string type engine for the IEM model. AimListReply
        // uses the shared instance for its aimReference attribute.
        super("AimReference", new StringTypeEngine(ExchangeModelType.IEM, 0, 14, false, true, null, null));
    }
}
