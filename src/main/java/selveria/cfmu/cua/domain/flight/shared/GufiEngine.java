package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef engine named Gufi over a string engine, used by ExtendedFlightPlan and
 * ExtendedFlightPlanUpdate.
 * No length bounds or pattern are known for it, so any string is accepted.
 */
public final class GufiEngine extends TypedefEngine
{
    public static final GufiEngine instance = new GufiEngine();

    private GufiEngine()
    {
        super("Gufi", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
    }

}
