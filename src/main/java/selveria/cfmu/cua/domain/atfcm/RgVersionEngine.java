/*
 * Declares the RgVersion typedef as one shared engine over an integer type engine built with 0,
 * 10000 and two false flags.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RgVersionEngine extends TypedefEngine {

    public static final RgVersionEngine instance = new RgVersionEngine();

    private RgVersionEngine() {
        super("RgVersion", new IntTypeEngine(0, 10000, false, false));
    }

}
