/*
 * Defines the EmailAddress typedef as a singleton that wraps an IEM string engine with the integer
 * arguments 0 and Integer.MAX_VALUE, the same arguments CountryIdEngine passes.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class EmailAddressEngine extends TypedefEngine
{
    private EmailAddressEngine()
    {
        super("EmailAddress",
              new StringTypeEngine(ExchangeModelType.IEM, 0, Integer.MAX_VALUE, false, true, null, null));
    }

    public static final EmailAddressEngine instance = new EmailAddressEngine();
}
