/*
 * Provides one shared engine for the Latitude typedef, backed by a double type engine; the private
 * constructor ensures instance is the only one.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.engine.DoubleTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class LatitudeEngine
    extends TypedefEngine
{
    public static final LatitudeEngine instance = new LatitudeEngine();

    private LatitudeEngine()
    {
        super("Latitude", new DoubleTypeEngine(null,null,false,false));
    }
}
