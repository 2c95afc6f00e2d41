package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine for the AircraftOperatorICAOId type: a string of exactly three
 * characters matching the pattern [A-Z]*.
 */
public final class AircraftOperatorICAOIdEngine extends TypedefEngine
{
  /**
   * Singleton instance of this engine.
   */
  public static final AircraftOperatorICAOIdEngine instance = new AircraftOperatorICAOIdEngine();

  /**
   * Private constructor.
   */
  private AircraftOperatorICAOIdEngine()
  {
    // The length bounds 3 and 3 combined with [A-Z]* give exactly three capital letters: ABC
    // passes, while AB and Abc fail.
    super("AircraftOperatorICAOId",

        new StringTypeEngine(ExchangeModelType.IEM, 3, 3, false, true, "[A-Z]*", null));
  }
}
