package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef named CdrElementIndex over an int engine built with bounds 0 and 10000. One shared
 * instance serves every use.
 */
public final class CdrElementIndexEngine extends TypedefEngine {
    
    public static final CdrElementIndexEngine instance = new CdrElementIndexEngine();
    
    /**
     * Private constructor, intended to be only accessed from this class
     */
    private CdrElementIndexEngine() {

        // This class wraps the following item type engines.
        super("CdrElementIndex", new IntTypeEngine(0, 10000, false, false));
    }
}
