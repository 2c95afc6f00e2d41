/*
 * Defines the one shared "RestrictionId" typedef engine over an IEM string type, which
 * RestrictionHeader's businessId attribute engine wraps.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RestrictionIdEngine extends TypedefEngine {

    /**
     * Built once at class load, and the private constructor allows no other instance.
     */
    public static final RestrictionIdEngine instance = new RestrictionIdEngine();

    // Private constructor: this class cannot be instanciated
    private RestrictionIdEngine() {
         super("RestrictionId",
                 new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false, null,null));
    }
}
