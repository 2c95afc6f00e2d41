/*
 * Binds the Time typedef name to an int type engine, held as one shared instance.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for Time typedef
 * [Description:] A time, held as an int.
 */
public final class TimeEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final TimeEngine instance =
        new TimeEngine();

    private TimeEngine()
    {
        // Both leading arguments are null, as in TimestampEngine. Unlike StringTypeEngine,
        // IntTypeEngine is given no ExchangeModelType.
        super("Time",
            new IntTypeEngine(null, null, false, false));
    }

}
