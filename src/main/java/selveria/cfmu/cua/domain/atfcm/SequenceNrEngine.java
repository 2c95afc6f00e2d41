/*
 * Singleton typedef engine that gives integer values the name "SequenceNr" and delegates their
 * handling to an IntTypeEngine.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SequenceNrEngine extends TypedefEngine
{
    public static final SequenceNrEngine instance = new SequenceNrEngine();

    private SequenceNrEngine()
    {
        super("SequenceNr", new IntTypeEngine(0, 10000, false, false));
    }
}
