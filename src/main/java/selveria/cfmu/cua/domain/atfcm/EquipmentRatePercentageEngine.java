/*
 * Singleton typedef engine for the name EquipmentRatePercentage, built over an integer engine with
 * the same arguments as EquipmentRateEngine; the private constructor leaves instance as the only
 * object.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class EquipmentRatePercentageEngine extends TypedefEngine {

    /** Singleton instance of the engine. */
    public static final EquipmentRatePercentageEngine instance = new EquipmentRatePercentageEngine();

    private EquipmentRatePercentageEngine() {
        super("EquipmentRatePercentage", new IntTypeEngine(0, 1000000, false, false));
    } 
}
