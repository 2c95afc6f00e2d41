/*
 * Registers a single shared typedef named "Digit3" over an integer type engine built with the
 * values 0 and 1000.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class Digit3Engine extends TypedefEngine
{
  public final static Digit3Engine instance = new Digit3Engine();

  private Digit3Engine()
  {
    super("Digit3", new IntTypeEngine(0, 1000, false, false));
  }
}
