/*
 * Registers the typedef NormalRate as an integer type bounded by 0 and 1000000, reachable only
 * through the single instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NormalRateEngine extends TypedefEngine
{
    public final static NormalRateEngine instance = new NormalRateEngine();

    private NormalRateEngine()
    {
        super("NormalRate", new IntTypeEngine(0, 1000000, false, false));
    }
}
