/*
 * Binds "FileId" to an IEM StringTypeEngine. Unlike the e-mail typedef engines, it passes null
 * instead of 0 and Integer.MAX_VALUE for its second and third arguments, and false instead of true
 * for its fifth. The last two arguments are null in both.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for FileId typedef
 * [Description:] A file id.
 */
public final class FileIdEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final FileIdEngine instance =
        new FileIdEngine();

    private FileIdEngine()
    {
        super("FileId",
            new StringTypeEngine(ExchangeModelType.IEM,
                null,
                null,
                false,
                false,
                null,
                null));
    }

}
