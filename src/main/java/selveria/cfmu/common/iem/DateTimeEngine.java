/*
 * Binds the typedef name "DateTime" to a LongTypeEngine given (null, null, false, false); only
 * that name sets it apart from DateEngine and DurationEngine, so value handling is shared.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for DateTime typedef
 * [Description:] A date and time, held as a long.
 */
public final class DateTimeEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final DateTimeEngine instance =
        new DateTimeEngine();

    private DateTimeEngine()
    {
        super("DateTime",
            new LongTypeEngine(null, null, false, false));
    }

}
