/*
 * Registers the typedef name LengthNM over an integer engine bounded by 0 and 100000000, shared
 * through one instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class LengthNMEngine extends TypedefEngine
{
    private LengthNMEngine()
    {
        super("LengthNM", new IntTypeEngine(0, 100000000, false, false));
    }

    public static final LengthNMEngine instance = new LengthNMEngine();
}
