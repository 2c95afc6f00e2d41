/*
 * Shared typedef engine named "RrteId" that delegates to a StringTypeEngine for the IEM exchange
 * model; the private constructor leaves instance as the only one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RrteIdEngine extends TypedefEngine {
    public static final RrteIdEngine instance = new RrteIdEngine();

    private RrteIdEngine() {
        super("RrteId",new StringTypeEngine(ExchangeModelType.IEM,0,20,false,true,null,null));
    }
}
