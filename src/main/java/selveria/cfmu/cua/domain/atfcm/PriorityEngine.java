package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef <code>Priority</code> engine implementation.
 */
public final class PriorityEngine extends TypedefEngine {

    /**
     * The Singleton instance.
     */
    public static final PriorityEngine instance = new PriorityEngine();

    /**
     * Hidden default constructor.
     */
    private PriorityEngine() {
        // Registered under the name "Priority". All Priority values share this one int engine.
        super("Priority", new IntTypeEngine(0, 10, false, false));
    }

}
