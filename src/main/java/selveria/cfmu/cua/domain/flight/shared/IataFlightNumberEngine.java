/*
 * Singleton engine for the IataFlightNumber typedef, backed by an IEM StringTypeEngine given no
 * pattern, so no regular expression constrains the value.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class IataFlightNumberEngine extends TypedefEngine
{
    public static final IataFlightNumberEngine instance = new IataFlightNumberEngine();

    /**
     * private constructor (singleton)
     */
    private IataFlightNumberEngine()
    {
        super("IataFlightNumber", new StringTypeEngine(ExchangeModelType.IEM, 1, 8, false, true, null, null));
    }
}
