/*
 * Provides a single shared typedef engine named IntervalForSmoothing over an IntTypeEngine built
 * with 0, 1000, false and false, and its private constructor keeps it single.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class IntervalForSmoothingEngine extends TypedefEngine {
  public final static IntervalForSmoothingEngine instance = new IntervalForSmoothingEngine();

  /**
   * Constructor
   */
  private IntervalForSmoothingEngine() {
    super("IntervalForSmoothing", new IntTypeEngine(0, 1000, false, false));
  }

}
