package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef engine for RunwayVisualRange, an int in the range 0 to 1000.
 */
public final class RunwayVisualRangeEngine extends TypedefEngine {

    /**
     * The only instance, because the constructor is private.
     */
    public static final RunwayVisualRangeEngine instance = new RunwayVisualRangeEngine();

    private RunwayVisualRangeEngine() {
        // Bounds 0 and 1000 go to IntTypeEngine with both flags false.
        super("RunwayVisualRange",
                new IntTypeEngine(0, 1000, false, false));
    }

}
