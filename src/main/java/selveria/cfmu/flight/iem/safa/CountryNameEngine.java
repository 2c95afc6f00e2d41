/*
 * Defines the CountryName typedef, which CountryLogEvent uses for its name attribute; the wrapped
 * IEM string engine gets 1 and 50 as its integer arguments, and a private constructor keeps it to
 * one shared instance.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CountryNameEngine extends TypedefEngine
{
    private CountryNameEngine()
    {
        super("CountryName",
              new StringTypeEngine(ExchangeModelType.IEM, 1, 50, false, true, null, null));
    }

    public static final CountryNameEngine instance = new CountryNameEngine();
}
