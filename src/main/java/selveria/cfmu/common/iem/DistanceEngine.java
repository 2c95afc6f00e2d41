/*
 * Binds the typedef name "Distance" to a LongTypeEngine whose first argument is 0L, where
 * DateEngine, DateTimeEngine and DurationEngine pass null; the other three arguments match theirs.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for Distance typedef
 * [Description:] A distance, held as a long; never negative.
 */
public final class DistanceEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final DistanceEngine instance =
        new DistanceEngine();

    private DistanceEngine()
    {
        super("Distance",
            new LongTypeEngine(0L, null, false, false));
    }

}
