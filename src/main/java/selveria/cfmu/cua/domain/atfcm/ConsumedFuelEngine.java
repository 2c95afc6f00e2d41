/*
 * Defines the ConsumedFuel typedef as an int engine bounded by 0 and 100_000_000, shared through
 * one instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ConsumedFuelEngine extends TypedefEngine {

    public static final ConsumedFuelEngine instance = new ConsumedFuelEngine();

    private ConsumedFuelEngine() {
        // The private constructor keeps the shared instance as the only one.
        super("ConsumedFuel", new IntTypeEngine(0, 100_000_000, false, false));
    }
}
