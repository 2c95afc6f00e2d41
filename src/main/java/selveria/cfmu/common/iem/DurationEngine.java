/*
 * Binds "Duration" to a LongTypeEngine with the same (null, null, false, false) arguments as
 * DateEngine, unlike DistanceEngine, which passes 0L first; that shared long engine handles the
 * values.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for Duration typedef
 * [Description:] A duration, held as a long.
 */
public final class DurationEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final DurationEngine instance =
        new DurationEngine();

    private DurationEngine()
    {
        super("Duration",
            new LongTypeEngine(null, null, false, false));
    }

}
