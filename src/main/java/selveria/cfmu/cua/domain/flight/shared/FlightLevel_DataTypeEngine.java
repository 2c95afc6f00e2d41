/*
 * Registers the FlightLevel_DataType typedef over an IntTypeEngine, and FlightLevel's level
 * attribute is validated through it.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FlightLevel_DataTypeEngine extends TypedefEngine {

  public static final FlightLevel_DataTypeEngine instance = new FlightLevel_DataTypeEngine();

  private FlightLevel_DataTypeEngine(){
    super("FlightLevel_DataType", new IntTypeEngine(0, 9999, false, false));
  }

}
