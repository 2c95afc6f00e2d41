/*
 * Binds the Timestamp typedef name to a long type engine, held as one shared instance.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for Timestamp typedef
 * [Description:] A timestamp, held as a long.
 */
public final class TimestampEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final TimestampEngine instance =
        new TimestampEngine();

    private TimestampEngine()
    {
        // The arguments match those in TimeEngine except that the engine holds longs.
        // WeightKgEngine differs from this call only by passing 0L first.
        super("Timestamp",
            new LongTypeEngine(null, null, false, false));
    }

}
