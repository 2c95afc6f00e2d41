/*
 * Defines the ErrorPosition typedef as a singleton engine over integers bounded by 0 and 10000,
 * passing two false flags.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ErrorPositionEngine extends TypedefEngine {

  public static final ErrorPositionEngine instance =
      new ErrorPositionEngine();

  private ErrorPositionEngine() {
    super("ErrorPosition", //$NON-NLS-1$
        new IntTypeEngine(0, 10000, false, false));
  }
}
