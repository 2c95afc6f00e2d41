/*
 * Binds the RelativePath typedef name to a string type engine for the IEM model, held as one
 * shared instance.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for RelativePath typedef
 * [Description:] A relative path.
 */
public final class RelativePathEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final RelativePathEngine instance =
        new RelativePathEngine();

    private RelativePathEngine()
    {
        // The call matches the one in UuidEngine except for null in both of the last two places,
        // where UuidEngine passes its pattern and that pattern's description.
        super("RelativePath",
            new StringTypeEngine(ExchangeModelType.IEM,
                null,
                null,
                false,
                false,
                null,
                null));
    }

}
