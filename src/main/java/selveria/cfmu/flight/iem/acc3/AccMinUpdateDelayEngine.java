/*
 * Declares the named typedef "AccMinUpdateDelay" over a LongTypeEngine, held as one shared
 * instance built when the class loads; the private constructor stops other code from creating
 * more.
 */
package selveria.cfmu.flight.iem.acc3;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AccMinUpdateDelayEngine extends TypedefEngine {
   /**
    * Singleton instance
    */
   public static final AccMinUpdateDelayEngine instance = new AccMinUpdateDelayEngine();

   /**
    * Privatised constructor.
    */
   @SuppressWarnings({"ConstantConditions", "PointlessBooleanExpression"})
   private AccMinUpdateDelayEngine() {
      super("AccMinUpdateDelay", new LongTypeEngine(0L, 1000L, false, true));
   }
}
