/*
 * Sets up a singleton typedef named FlightRate over an integer engine given the bounds 0 and
 * 1000000.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FlightRateEngine extends TypedefEngine
  {
    public static final FlightRateEngine instance = new FlightRateEngine();

    private FlightRateEngine()
      {
        super("FlightRate", new IntTypeEngine(0,1000000,false,false));
      }
  }
