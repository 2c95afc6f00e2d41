/*
 * Singleton typedef engine naming integers "SequenceNumber"; its IntTypeEngine arguments are the
 * same as those of the "SequenceNr" typedef in this package.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SequenceNumberEngine extends TypedefEngine
{
    public static final SequenceNumberEngine instance = new SequenceNumberEngine();

    private SequenceNumberEngine()
    {
        super("SequenceNumber", new IntTypeEngine(0, 10000, false, false));
    }
}
