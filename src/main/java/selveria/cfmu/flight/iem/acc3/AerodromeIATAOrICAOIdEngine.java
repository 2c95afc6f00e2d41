/*
 * Declares the string typedef "AerodromeIATAOrICAOId" as one shared instance, which
 * ACCAccreditation.Engine uses as the default engine for the aerodromeId attribute.
 */
package selveria.cfmu.flight.iem.acc3;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AerodromeIATAOrICAOIdEngine extends TypedefEngine {
   /**
    * Singleton instance
    */
   public static final AerodromeIATAOrICAOIdEngine instance = new AerodromeIATAOrICAOIdEngine();

   /**
    * Privatised constructor.
    */
   @SuppressWarnings({"ConstantConditions", "UnusedDeclaration", "PointlessBooleanExpression"})
   private AerodromeIATAOrICAOIdEngine() {
   // The values 3 and 4 line up with the pattern's {3,4} repetition: "ABCD" and "XYZ" fit the
   // pattern, while "ABC1" does not, because it contains a digit.
   super("AerodromeIATAOrICAOId",
      new StringTypeEngine(
         ExchangeModelType.IEM,
         3,
         4,
         false,
         true,
         "[A-Z]{3,4}",
         null));
   }



}
