/*
 * Registers the MajorBaselineId typedef as a singleton engine wrapping an IntTypeEngine built with
 * 0, 10000 and two false flags.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class MajorBaselineIdEngine
    extends TypedefEngine {
    public static final MajorBaselineIdEngine instance =
        new MajorBaselineIdEngine();

    private MajorBaselineIdEngine() {
        super("MajorBaselineId", new IntTypeEngine(0, 10000, false, false));
    }
}
