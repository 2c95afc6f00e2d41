/*
 * Defines the EHRequestUid typedef as one shared engine wrapping an IEM string type engine built
 * with fixed parameters; the private constructor keeps instance the only one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class EHRequestUidEngine extends TypedefEngine {

    public final static EHRequestUidEngine instance = new EHRequestUidEngine();
    
    private EHRequestUidEngine() {
        super("EHRequestUid", new StringTypeEngine(ExchangeModelType.IEM,
                0, 22, false, true, null, null));
    }

}
