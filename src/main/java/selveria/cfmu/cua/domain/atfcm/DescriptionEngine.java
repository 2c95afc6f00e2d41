/*
 * Singleton typedef engine named "Description", backed by an IEM string type engine;
 * DescriptionArray's element engine wraps it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class DescriptionEngine extends TypedefEngine
{
    public static final DescriptionEngine instance = new DescriptionEngine();


    private DescriptionEngine()
    {
        super("Description", new StringTypeEngine(ExchangeModelType.IEM, 0, 128, false, true, null, null));
    }
}
