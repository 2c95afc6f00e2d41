/*
 * Singleton typedef engine named "FilingId", backed by an IEM string engine given the bounds 2 and
 * 20 and the pattern [A-Z0-9]*.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FilingIdEngine extends TypedefEngine
{
    public static final FilingIdEngine instance = new FilingIdEngine();

    private FilingIdEngine()
    {
        super("FilingId", new StringTypeEngine(ExchangeModelType.IEM, 2, 20, false, true, "[A-Z0-9]*", null));
    }

}
