/*
 * Registers the MaxRoutesForTry typedef as a singleton engine wrapping an IntTypeEngine built with
 * 0, 10000 and two false flags.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class MaxRoutesForTryEngine
    extends TypedefEngine {
    public static final MaxRoutesForTryEngine instance =
        new MaxRoutesForTryEngine();

    private MaxRoutesForTryEngine() {
        super("MaxRoutesForTry", new IntTypeEngine(0, 10000, false, false));
    }
}
