/*
 * Provides a shared singleton typedef engine named OriginatorCountry, built on an IEM string type
 * engine with the arguments shown.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class OriginatorCountryEngine extends TypedefEngine {

    public static final OriginatorCountryEngine instance
            = new OriginatorCountryEngine();

    private OriginatorCountryEngine() {
        super("OriginatorCountry",
              new StringTypeEngine(ExchangeModelType.IEM, 1, 50, false, true, null, null));
    }
}
