package selveria.cfmu.ps.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * <b>AOIdEngine</b> is the typedef engine of <b>AOId</b>, backed by an IEM string type engine.
 */
public final class AOIdEngine extends TypedefEngine
{
    /**
     * The only legal instance of <b>AOIdEngine</b>.
     */
    public static final AOIdEngine instance = new AOIdEngine();

    /**
     * The constructor is private, so the static instance is the only one. It names the typedef
     * AOId over an IEM string engine.
     */
    private AOIdEngine()
    {
        super(
                "AOId",
                new StringTypeEngine(
                        ExchangeModelType.IEM,
                        3,
                        3,
                        false,
                        true,
                        null,
                        null
                )
        );
    }


}
