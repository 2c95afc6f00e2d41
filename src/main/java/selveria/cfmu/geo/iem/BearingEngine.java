/*
 * Provides one shared typedef engine named "Bearing" over an int type engine given 0, 360 and two
 * false flags; the private constructor leaves instance as the only one.
 */
package selveria.cfmu.geo.iem;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class BearingEngine extends TypedefEngine {

  public static final BearingEngine instance = new BearingEngine();

  private BearingEngine() {
    super("Bearing", new IntTypeEngine(
      Integer.valueOf(0),
      Integer.valueOf(360),
      false,
      false));
  }

}
