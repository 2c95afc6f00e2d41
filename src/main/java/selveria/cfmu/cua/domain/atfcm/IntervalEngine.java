/*
 * Provides one shared typedef engine named Interval that wraps an IntTypeEngine built with 0, 1000
 * and two false flags.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class IntervalEngine extends TypedefEngine {
  public final static IntervalEngine instance = new IntervalEngine();

  /**
   * Constructor
   */
  private IntervalEngine() {
    super("Interval", new IntTypeEngine(0, 1000, false, false));
  }

}
