/*
 * Defines the CountryId typedef, which CountryLogEvent uses as the default engine for its
 * countryId attribute; the wrapped string engine gets 0 and Integer.MAX_VALUE as its integer
 * arguments.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CountryIdEngine extends TypedefEngine
{
    private CountryIdEngine()
    {
        super("CountryId",
              new StringTypeEngine(ExchangeModelType.IEM, 0, Integer.MAX_VALUE, false, true, null, null));
    }

    public static final CountryIdEngine instance = new CountryIdEngine();
}
