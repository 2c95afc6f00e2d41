/*
 * Registers the typedef name "Date" with a LongTypeEngine built from (null, null, false, false),
 * the same arguments DateTimeEngine and DurationEngine pass, so the three differ only in typedef
 * name.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for Date typedef
 * [Description:] A date, held as a long.
 */
public final class DateEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final DateEngine instance =
        new DateEngine();

    private DateEngine()
    {
        super("Date",
            new LongTypeEngine(null, null, false, false));
    }

}
