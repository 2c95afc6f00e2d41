/*
 * Binds "EMailAddresses" to an IEM StringTypeEngine with the same arguments as EMailAddressEngine
 * (0, Integer.MAX_VALUE, false, true, null, null). Both typedefs therefore get identical string
 * handling, and only the registered name tells them apart; the engine sees one string value.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for EMailAddresses typedef
 * [Description:] One or more e-mail addresses in one string.
 */
public final class EMailAddressesEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final EMailAddressesEngine instance =
        new EMailAddressesEngine();

    private EMailAddressesEngine()
    {
        super("EMailAddresses",
            new StringTypeEngine(ExchangeModelType.IEM,
                0,
                Integer.MAX_VALUE,
                false,
                true,
                null,
                null));
    }

}
