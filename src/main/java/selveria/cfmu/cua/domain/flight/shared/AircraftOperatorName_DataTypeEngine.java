package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine for the AircraftOperatorName_DataType type: a string of
 * 0 to 50 characters.
 */
public final class AircraftOperatorName_DataTypeEngine extends TypedefEngine
{
  /**
   * Singleton instance of this engine.
   */
  public static final AircraftOperatorName_DataTypeEngine instance = new AircraftOperatorName_DataTypeEngine();

  /**
   * Private constructor.
   */
  private AircraftOperatorName_DataTypeEngine()
  {
    // The length bounds are 0 and 50 with no pattern. An empty name is accepted; 51 characters are
    // not.
    super("AircraftOperatorName_DataType",

        new StringTypeEngine(ExchangeModelType.IEM, 0, 50, false, true, null, null));
  }
}
