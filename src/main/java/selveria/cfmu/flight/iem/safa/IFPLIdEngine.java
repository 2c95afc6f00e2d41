/*
 * Singleton typedef engine named IFPLId wrapping an IEM string engine whose pattern matches either
 * an empty value or two capital letters followed by eight digits.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class IFPLIdEngine
    extends TypedefEngine
{
    public static final IFPLIdEngine instance = new IFPLIdEngine();

	private IFPLIdEngine()
    {
        super("IFPLId",
                new StringTypeEngine(ExchangeModelType.IEM,
                        10, 10,
                        false, true,
                        "(?:[A-Z]{2}\\d{8})?",
                        null));
    }
}
