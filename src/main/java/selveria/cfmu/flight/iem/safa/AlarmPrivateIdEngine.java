/*
 * Registers a string typedef named AlarmPrivateId in the IEM model through one shared engine
 * instance.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef engine named AlarmPrivateId over a string engine, used by LogEventQuery.
 * No length bounds or pattern are known for it, so any string is accepted.
 */
public final class AlarmPrivateIdEngine extends TypedefEngine
{
    /**
     * Created once when the class loads; the private constructor keeps it the only instance.
     */
    public static final AlarmPrivateIdEngine instance = new AlarmPrivateIdEngine();

    private AlarmPrivateIdEngine()
    {
        super("AlarmPrivateId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
    }

}
