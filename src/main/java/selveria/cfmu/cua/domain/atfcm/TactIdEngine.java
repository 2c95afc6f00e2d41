/*
 * Defines the TactId typedef as a named int type engine built with 0 and 1000000, reachable only
 * through its single shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TactIdEngine extends TypedefEngine {

    public static final TactIdEngine instance = new TactIdEngine();

    private TactIdEngine() {
        super("TactId", new IntTypeEngine(0, 1000000, false, false));
    }
}
