/*
 * Registers the RouteICAOId string typedef, which accepts only 2 to 7 characters made of uppercase
 * letters and digits; for example "UL612" matches and "ul612" does not.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RouteICAOIdEngine extends TypedefEngine
{
    public static final RouteICAOIdEngine instance = new RouteICAOIdEngine();

    private RouteICAOIdEngine()
    {
        super("RouteICAOId",
            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "[A-Z0-9]{2,7}", null));
    }

}
