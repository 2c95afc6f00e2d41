/*
 * Defines the TactIdentifier typedef as a named int type engine built with 0 and 1000000000,
 * reachable only through its single shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TactIdentifierEngine extends TypedefEngine {

    public static final TactIdentifierEngine instance = new TactIdentifierEngine();

    private TactIdentifierEngine() {
        super("TactIdentifier", new IntTypeEngine(0, 1000000000, false, false));
    }
}
