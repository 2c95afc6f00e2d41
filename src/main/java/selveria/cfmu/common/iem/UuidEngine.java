/*
 * Binds the Uuid typedef name to a string type engine for the IEM model that carries a pattern and
 * a description of it, held as one shared instance.
 */
package selveria.cfmu.common.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for Uuid typedef
 * [Description:] A UUID.
 */
public final class UuidEngine extends TypedefEngine
{
    /**
     * The only instance; the constructor is private, so every attribute that uses this typedef
     * shares this one engine.
     */
    public static final UuidEngine instance =
        new UuidEngine();

    private UuidEngine()
    {
        // The pattern takes 32 hexadecimal digits in groups of 8, 4, 4, 4 and 12 joined by four
        // hyphens, 36 characters in all, and accepts either letter case, so
        // 123e4567-e89b-12d3-a456-426614174000 fits.
        super("Uuid",
            new StringTypeEngine(ExchangeModelType.IEM,
                null,
                null,
                false,
                false,
                "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}",
                "a UUID (8-4-4-4-12 hexadecimal digits)"));
    }

}
