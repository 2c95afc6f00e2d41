/*
 * Defines the DbePointId typedef as one shared engine that checks its values through a string type
 * engine for the IEM exchange model.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

@SuppressWarnings("all")
//SUPPRESS CHECKSTYLE CacheStaticMember
public final class DbePointIdEngine extends TypedefEngine {
    /**
     * The constructor is private, so this field holds the only instance.
     */
    public static final DbePointIdEngine instance = new DbePointIdEngine();

    private DbePointIdEngine() {
        super("DbePointId", new StringTypeEngine(ExchangeModelType.IEM, 0, 5, false, true, null, null));
    }
}
