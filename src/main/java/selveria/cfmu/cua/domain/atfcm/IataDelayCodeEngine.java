/*
 * Defines the IataDelayCode typedef as an int type engine with bounds 0 and 100, shared through
 * one private-constructed singleton.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class IataDelayCodeEngine extends TypedefEngine {
   public static final IataDelayCodeEngine instance = new IataDelayCodeEngine();

   private IataDelayCodeEngine() {
      super("IataDelayCode", new IntTypeEngine(0, 100, false, false));
   }
}
// EOF
