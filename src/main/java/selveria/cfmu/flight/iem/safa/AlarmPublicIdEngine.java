/*
 * Registers a string typedef named AlarmPublicId in the IEM model through one shared engine
 * instance.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef engine named AlarmPublicId over a string engine, used by AlarmReference.
 * No length bounds or pattern are known for it, so any string is accepted.
 */
public final class AlarmPublicIdEngine extends TypedefEngine
{
    /**
     * Created once when the class loads; the private constructor keeps it the only instance.
     */
    public static final AlarmPublicIdEngine instance = new AlarmPublicIdEngine();

    private AlarmPublicIdEngine()
    {
        super("AlarmPublicId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
    }

}
