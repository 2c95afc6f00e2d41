/*
 * Provides one shared typedef engine named LargeElapsedTime, backed by an IntTypeEngine built from
 * 0, 100000000 and two false flags.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class LargeElapsedTimeEngine extends TypedefEngine {

  public final static LargeElapsedTimeEngine instance = new LargeElapsedTimeEngine();

  private LargeElapsedTimeEngine() {
    super("LargeElapsedTime", new IntTypeEngine(0, 100000000, false, false));
  }
  
}
