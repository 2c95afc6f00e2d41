/*
 * Defines the AirspaceId typedef as one shared IEM string engine built with 1, 12, false and true;
 * the private constructor leaves instance as the only object.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AirspaceIdEngine extends TypedefEngine {
  
    public static final AirspaceIdEngine instance = new AirspaceIdEngine();
    
    private AirspaceIdEngine() {
      
    super(
      "AirspaceId",  
      new StringTypeEngine(
        ExchangeModelType.IEM, 
        1, 
        12, 
        false, 
        true, 
        null, 
        null));

  }
  
}
