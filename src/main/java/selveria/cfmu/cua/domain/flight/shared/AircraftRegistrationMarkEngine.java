package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine for the AircraftRegistrationMark type: a string of
 * 1 to 50 characters.
 */
public final class AircraftRegistrationMarkEngine
  extends TypedefEngine
{
  /**
   * Singleton instance of this engine.
   */
  public static final AircraftRegistrationMarkEngine instance = new AircraftRegistrationMarkEngine();

  /**
   * Private constructor.
   */
  private AircraftRegistrationMarkEngine()
  {
    // A minimum length of 1 requires at least one character. The maximum is 50, and no pattern is
    // applied.
    super(
        "AircraftRegistrationMark",

        new StringTypeEngine(
            ExchangeModelType.IEM,
            1,
            50,
            false,
            true,
            null,
            null));
  }
}
