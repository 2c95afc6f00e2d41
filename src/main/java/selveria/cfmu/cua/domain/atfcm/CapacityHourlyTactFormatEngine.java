/*
 * Typedef engine named "CapacityHourlyTactFormat" that wraps an int engine bounded by 0 and 1000;
 * Capacity uses it for hourly capacity.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CapacityHourlyTactFormatEngine extends TypedefEngine
{
    public static final CapacityHourlyTactFormatEngine instance = new CapacityHourlyTactFormatEngine();

    private CapacityHourlyTactFormatEngine()
    {
        super( "CapacityHourlyTactFormat", new IntTypeEngine( 0, 1000, false, false ) );
    }
}
