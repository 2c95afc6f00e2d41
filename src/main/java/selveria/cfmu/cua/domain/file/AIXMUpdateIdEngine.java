package selveria.cfmu.cua.domain.file;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine for the AIXMUpdateId typedef, based on a long value.
 */
public final class AIXMUpdateIdEngine extends TypedefEngine {

    /** Unique instance of the engine. */
    public static final AIXMUpdateIdEngine instance = new AIXMUpdateIdEngine();

    /**
     * Constructor.
     */
    private AIXMUpdateIdEngine() {
        // Registers the typedef name "AIXMUpdateId" over a long engine. The single instance is
        // shared by every user.
        super("AIXMUpdateId", new LongTypeEngine(null, null, false, false));
    }
}
