/*
 * Provides one shared typedef engine named "Longitude" over an int type engine given null, null
 * and two false flags.
 */
package selveria.cfmu.geo.iem;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class LongitudeEngine extends TypedefEngine {

  public static final LongitudeEngine instance = new LongitudeEngine();

  private LongitudeEngine() {
    super("Longitude", new IntTypeEngine(
      null,
      null,
      false,
      false));
  }

}
