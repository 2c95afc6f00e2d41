/*
 * Singleton typedef engine named "CapacityOtmv" that wraps an int engine given the limits 0 and
 * 10000.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CapacityOtmvEngine extends TypedefEngine
{
    public static final CapacityOtmvEngine instance = new CapacityOtmvEngine();

    private CapacityOtmvEngine()
    {
        super( "CapacityOtmv", new IntTypeEngine(0, 10000, false, false) );
    }
}
