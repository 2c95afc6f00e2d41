/*
 * Registers the typedef NormalRatePercentage with integer bounds of 0 and 1000000, the same bounds
 * as NormalRate, shared through one instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NormalRatePercentageEngine extends TypedefEngine
{
    public final static NormalRatePercentageEngine instance = new NormalRatePercentageEngine();

    private NormalRatePercentageEngine()
    {
        super("NormalRatePercentage", new IntTypeEngine(0, 1000000, false, false));
    }
}
