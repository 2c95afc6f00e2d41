/*
 * Provides one shared typedef engine named "DistanceNM" over an int type engine given 0, null and
 * two false flags.
 */
package selveria.cfmu.geo.iem;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class DistanceNMEngine extends TypedefEngine {

  public static final DistanceNMEngine instance = new DistanceNMEngine();

  private DistanceNMEngine() {
    super("DistanceNM", new IntTypeEngine(
      Integer.valueOf(0),
      null,
      false,
      false));
  }

}
