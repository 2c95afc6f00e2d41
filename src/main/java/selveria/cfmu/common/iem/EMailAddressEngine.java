/*
 * Binds the typedef name "EMailAddress" to an IEM StringTypeEngine given 0 and Integer.MAX_VALUE,
 * then false, true and two nulls. EMailAddressesEngine passes exactly the same arguments, so the
 * single and multiple address typedefs get identical string handling and differ only by name.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for EMailAddress typedef
 * [Description:] An e-mail address.
 */
public final class EMailAddressEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final EMailAddressEngine instance =
        new EMailAddressEngine();

    private EMailAddressEngine()
    {
        super("EMailAddress",
            new StringTypeEngine(ExchangeModelType.IEM,
                0,
                Integer.MAX_VALUE,
                false,
                true,
                null,
                null));
    }

}
