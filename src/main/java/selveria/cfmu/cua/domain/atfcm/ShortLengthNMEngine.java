package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/** TypeEngine for IEM Type ShortLengthNM
 *
 */
public final class ShortLengthNMEngine extends TypedefEngine {

    public static final ShortLengthNMEngine instance = new ShortLengthNMEngine();
    
    /** Prevent external instantiation to enforce singleton.
     */
    private ShortLengthNMEngine() {
        // Wraps an int engine built with 0 and 1000; the private constructor keeps instance
        // unique.
        super("ShortLengthNM", new IntTypeEngine(Integer.valueOf(0), Integer.valueOf(1000), false, false));
    }
}
