/*
 * Registers the FlightDataVersionNumber typedef as one shared engine whose values are integers
 * handled by an integer engine built with bounds 0 and 100000.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FlightDataVersionNumberEngine extends TypedefEngine {
    
    public static final FlightDataVersionNumberEngine instance =
                                   new FlightDataVersionNumberEngine();

    private FlightDataVersionNumberEngine() {
        super("FlightDataVersionNumber", new IntTypeEngine(0, 100000, false, false));
    }

}
