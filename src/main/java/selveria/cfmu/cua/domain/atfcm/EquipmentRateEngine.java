/*
 * Singleton typedef engine that registers the name EquipmentRate over an integer type engine; the
 * private constructor leaves instance as the only object.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class EquipmentRateEngine extends TypedefEngine {

    /** Singleton instance of the engine. */
    public static final EquipmentRateEngine instance = new EquipmentRateEngine();

    private EquipmentRateEngine() {
        super("EquipmentRate", new IntTypeEngine(0, 1000000, false, false));
    } 
}
