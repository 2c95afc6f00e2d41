/*
 * Declares the string typedef "AircraftOperatorIATAOrICAOId" as one shared instance, which
 * ACCAccreditation.Engine uses as the default engine for the aircraftOperatorId attribute.
 */
package selveria.cfmu.flight.iem.acc3;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftOperatorIATAOrICAOIdEngine extends TypedefEngine {
   /**
    * Singleton instance
    */
   public static final AircraftOperatorIATAOrICAOIdEngine instance = new AircraftOperatorIATAOrICAOIdEngine();

   /**
    * Privatised constructor.
    */
   @SuppressWarnings({"ConstantConditions", "UnusedDeclaration", "PointlessBooleanExpression"})
   private AircraftOperatorIATAOrICAOIdEngine() {
      // The pattern accepts three capital letters, such as "ABC", or two characters that are each
      // a capital letter or a digit, such as "A1", optionally followed by a third such character,
      // as in "A1B"; the values 2 and 3 match those lengths.
      super("AircraftOperatorIATAOrICAOId",
         new StringTypeEngine(
         ExchangeModelType.IEM,
         2,
         3,
         false,
         true,
         "([A-Z]{3}|(([A-Z]{1}|[0-9]{1}){2}(([A-Z]{1}|[0-9]{1}){1}|(\\\\\\\\*){1}){0,1}){1}){1}",
         null));
   }



}
