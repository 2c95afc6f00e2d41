/*
 * Defines the single shared typedef named ApplicationDescription over an IEM StringTypeEngine
 * built with 1 and 201 and both flags false; the private constructor leaves the static instance as
 * the only one.
 */
package selveria.cfmu.customisation.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ApplicationDescriptionEngine extends TypedefEngine
{
    public static final ApplicationDescriptionEngine instance = new ApplicationDescriptionEngine();

    private ApplicationDescriptionEngine()
    {
        super("ApplicationDescription",
              new StringTypeEngine(ExchangeModelType.IEM, 1, 201, false, false, null, null));
    }
}
