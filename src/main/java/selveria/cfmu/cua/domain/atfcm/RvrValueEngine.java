package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef engine for RvrValue, an int in the range 0 to 1000.
 */
public final class RvrValueEngine extends TypedefEngine {

    /**
     * The only instance, because the constructor is private.
     */
    public static final RvrValueEngine instance = new RvrValueEngine();

    private RvrValueEngine() {
        // Bounds 0 and 1000 go to IntTypeEngine with both flags false.
        super("RvrValue",
                new IntTypeEngine(0, 1000, false, false));
    }

}
