/*
 * Names a string type whose values may be 0 to 100 characters long with no pattern, and exposes it
 * through one shared instance.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for BackendId typedef
 * [Description:] A backend id.
 */
public final class BackendIdEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final BackendIdEngine instance =
        new BackendIdEngine();

    private BackendIdEngine()
    {
        // With no pattern, a 101-character id fails as "length 101 above maximum 100", while the
        // minimum of 0 can never fail.
        super("BackendId",
            new StringTypeEngine(ExchangeModelType.IEM,
                0,
                100,
                false,
                true,
                null,
                null));
    }

}
