/*
 * Declares the RouteCharges typedef as one shared engine over an integer type engine built with 0,
 * 100000000 and two false flags.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RouteChargesEngine extends TypedefEngine {

    public static final RouteChargesEngine instance = new RouteChargesEngine();

    private RouteChargesEngine() {
        super("RouteCharges", new IntTypeEngine(0, 100000000, false, false));
    }

}
