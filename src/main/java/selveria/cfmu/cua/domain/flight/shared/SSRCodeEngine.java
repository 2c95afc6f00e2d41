/*
 * Defines the single shared "SSRCode" typedef engine, a named wrapper over an IEM string engine
 * limited to the pattern [0-7]*; SSRInfo validates, copies and diffs its code attribute through
 * it.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SSRCodeEngine
    extends TypedefEngine
{
    public static final SSRCodeEngine instance = new SSRCodeEngine();

    private SSRCodeEngine() {
        // Codes are strings matching [0-7]* with the 4, 4 bounds, so "7000" fits.
        super("SSRCode", 
            new StringTypeEngine(ExchangeModelType.IEM,  4, 4, false, true, "[0-7]*", null));
    }
}
