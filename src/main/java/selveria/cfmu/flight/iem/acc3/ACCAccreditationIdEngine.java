/*
 * Declares the string typedef "ACCAccreditationId" as one shared instance, which
 * ACCAccreditation.Engine wraps in a TypedefTypeEngine as the default engine for the id attribute.
 */
package selveria.cfmu.flight.iem.acc3;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ACCAccreditationIdEngine extends TypedefEngine {
   /**
    * Singleton instance
    */
   public static final ACCAccreditationIdEngine instance = new ACCAccreditationIdEngine();

   /**
    * Privatised constructor.
    */
   @SuppressWarnings({"ConstantConditions", "PointlessBooleanExpression"})
   private ACCAccreditationIdEngine() {
      // Unlike the aerodrome and operator typedefs, the argument that carries a pattern string
      // there is null here.
      super("ACCAccreditationId", new StringTypeEngine(
         ExchangeModelType.IEM,
         0,
         100,
         false,
         true,
         null,
         null));
   }
}
