/*
 * Registers ExcessTraffic as a named typedef over an integer engine built with -999, 1000 and two
 * false flags.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ExcessTrafficEngine extends TypedefEngine {
  public static final ExcessTrafficEngine instance = new ExcessTrafficEngine();
  
  private ExcessTrafficEngine() {
    super("ExcessTraffic", new IntTypeEngine(-999, 1000, false, false));
  }
}
