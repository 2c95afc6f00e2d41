/*
 * Defines a typedef named CountryICAOId over an IEM string type engine, built once as the shared
 * instance; both integer arguments it passes are 2, while the sibling typedefs pass other values.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CountryICAOIdEngine extends TypedefEngine
{
    private CountryICAOIdEngine()
    {
        super("CountryICAOId",
              new StringTypeEngine(ExchangeModelType.IEM, 2, 2, false, true, null, null));
    }

    public static final CountryICAOIdEngine instance = new CountryICAOIdEngine();
}
