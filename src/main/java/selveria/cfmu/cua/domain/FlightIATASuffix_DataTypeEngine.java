package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * The engine for the {@code FlightIATASuffix_DataType} Typedef type defined in IEM.
 * <pre>
 * [Description]
 *   Typed definition for Flight IATA Suffix.
 * </pre>
 */

public final class FlightIATASuffix_DataTypeEngine extends TypedefEngine {

   /**
    * The singleton instance of the FlightIATASuffix_DataTypeEngine Typedef type engine implementation within a Exchange Model.
    */
      public static final FlightIATASuffix_DataTypeEngine instance = new FlightIATASuffix_DataTypeEngine();

   /**
    * Default constructor.
    */
    private FlightIATASuffix_DataTypeEngine() {
      // Same string engine settings as FlightIATANumber_DataType except the third constructor
      // argument, which is 1 here and 4 there.
      super("FlightIATASuffix_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 1, false, true, null, null));
   }

}
