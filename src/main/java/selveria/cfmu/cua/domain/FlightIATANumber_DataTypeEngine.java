package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * The engine for the {@code FlightIATANumber_DataType} Typedef type defined in IEM.
 * <pre>
 * [Description]
 *   Typed definition for Flight IATA Number.
 * </pre>
 */

public final class FlightIATANumber_DataTypeEngine extends TypedefEngine {

   /**
    * The singleton instance of the FlightIATANumber_DataTypeEngine Typedef type engine implementation within a Exchange Model.
    */
         public static final FlightIATANumber_DataTypeEngine instance = new FlightIATANumber_DataTypeEngine();

   /**
    * Default constructor.
    */
      private FlightIATANumber_DataTypeEngine() {
      // Built over an IEM string engine; it differs from FlightIATASuffix_DataType only in the
      // third constructor argument, 4 here against 1 there.
      super("FlightIATANumber_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 4, false, true, null, null));
   }

}
