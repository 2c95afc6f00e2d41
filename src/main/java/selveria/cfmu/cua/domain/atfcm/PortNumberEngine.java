/*
 * Defines the PortNumber typedef as an int type engine bounded by 0 and 100000, shared through one
 * singleton instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class PortNumberEngine extends TypedefEngine {
    private PortNumberEngine() {super("PortNumber", new IntTypeEngine(0, 100000, false, false));}

    public static final PortNumberEngine instance = new PortNumberEngine();
}
