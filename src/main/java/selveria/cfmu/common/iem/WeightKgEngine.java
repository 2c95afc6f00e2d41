/*
 * Binds the WeightKg typedef name to a long type engine, held as one shared instance.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for WeightKg typedef
 * [Description:] A weight in kilograms, held as a long; never negative.
 */
public final class WeightKgEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final WeightKgEngine instance =
        new WeightKgEngine();

    private WeightKgEngine()
    {
        // Here 0L takes the first place, where TimestampEngine passes null. That is the only
        // difference between the two engine setups.
        super("WeightKg",
            new LongTypeEngine(0L, null, false, false));
    }

}
