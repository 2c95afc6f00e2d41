/*
 * Singleton typedef engine that gives string values the name "SetOfAerodromesId"; SetOfAerodromes
 * uses it for its id attribute.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SetOfAerodromesIdEngine extends TypedefEngine
{
    public static final SetOfAerodromesIdEngine instance = new SetOfAerodromesIdEngine();

    private SetOfAerodromesIdEngine()
    {
        // The string engine is bound to the IEM exchange model, the same model SetOfAerodromes
        // uses for its default contexts.
        super("SetOfAerodromesId", new StringTypeEngine(ExchangeModelType.IEM, 0, 8, false, true, null, null));
    }
}
