/*
 * Defines the IFPLId typedef singleton over an IEM string engine whose pattern accepts either an
 * empty value or two capital letters followed by eight digits, such as AB12345678.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * This engine will create, validate and compare IFPLId typedefs
 */
public final class IFPLIdEngine extends TypedefEngine
{
    public static final IFPLIdEngine instance = new IFPLIdEngine();

    private IFPLIdEngine()
    {
        super("IFPLId", new StringTypeEngine(ExchangeModelType.IEM, 10, 10, false, true,
                "(?:[A-Z]{2}\\d{8})?", null));
    }
}
