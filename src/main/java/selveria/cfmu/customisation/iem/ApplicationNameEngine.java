/*
 * Defines the single shared typedef named ApplicationName over an IEM StringTypeEngine built with
 * 1 and 51 and both flags false; the private constructor leaves the static instance as the only
 * one.
 */
package selveria.cfmu.customisation.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ApplicationNameEngine extends TypedefEngine
{
    public static final ApplicationNameEngine instance = new ApplicationNameEngine();

    private ApplicationNameEngine()
    {
        super("ApplicationName",
              new StringTypeEngine(ExchangeModelType.IEM, 1, 51, false, false, null, null));
    }
}
