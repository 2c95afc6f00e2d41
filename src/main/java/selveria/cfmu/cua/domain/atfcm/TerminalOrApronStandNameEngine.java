/*
 * Defines the TerminalOrApronStandName typedef as a named string type engine for the IEM model,
 * built with 1 and 6, the flags false and true and two null options, and reachable only through
 * its single shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TerminalOrApronStandNameEngine extends TypedefEngine {

    public static final TerminalOrApronStandNameEngine instance = new TerminalOrApronStandNameEngine();

    private TerminalOrApronStandNameEngine() {
        super("TerminalOrApronStandName", new StringTypeEngine(ExchangeModelType.IEM, 1, 6, false, true, null, null));
    }
}
