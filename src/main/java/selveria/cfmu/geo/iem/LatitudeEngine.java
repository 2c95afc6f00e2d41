/*
 * Provides one shared typedef engine named "Latitude" over an int type engine given null, null and
 * two false flags.
 */
package selveria.cfmu.geo.iem;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class LatitudeEngine extends TypedefEngine {

  public static final LatitudeEngine instance = new LatitudeEngine();

  private LatitudeEngine() {
    super("Latitude", new IntTypeEngine(
      null,
      null,
      false,
      false));
  }

}
