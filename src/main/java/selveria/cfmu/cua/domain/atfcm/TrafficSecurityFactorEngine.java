package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef engine for the integer-based TrafficSecurityFactor type.
 */
public final class TrafficSecurityFactorEngine extends TypedefEngine {

    /**
     * The single shared instance of this engine.
     */
    public static final TrafficSecurityFactorEngine instance = new TrafficSecurityFactorEngine();

    /**
     * Default/private constructor to allow only a single, shared instance.
     */
    private TrafficSecurityFactorEngine() {
        // Values are integers bounded by 0 and 1000; the two flags are interpreted by
        // IntTypeEngine.
        super("TrafficSecurityFactor", new IntTypeEngine(0, 1000, false, false));
    }
}
