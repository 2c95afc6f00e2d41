/*
 * Registers the singleton integer typedef named SupplementaryRate, built over an IntTypeEngine
 * with the fixed arguments shown.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SupplementaryRateEngine
    extends TypedefEngine
{
    public static final SupplementaryRateEngine instance = new SupplementaryRateEngine();
    
    private SupplementaryRateEngine()
    {
        super("SupplementaryRate", new IntTypeEngine(0, 1000000,false, false));
    }
}
