/*
 * Registers one shared typedef engine named MinorBaselineId backed by a LongTypeEngine; the l
 * suffixes are required because 10000000000 exceeds the int range.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class MinorBaselineIdEngine
    extends TypedefEngine {

    /**
     * Engine for MinorBaselineId.
     */
    public static final MinorBaselineIdEngine instance = new MinorBaselineIdEngine();

    private MinorBaselineIdEngine() {
        super("MinorBaselineId",
            new LongTypeEngine(0l, 10000000000l, false, false));
    }

}
