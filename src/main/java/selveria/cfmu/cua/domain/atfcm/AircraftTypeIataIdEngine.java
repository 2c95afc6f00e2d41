/*
 * Singleton typedef engine naming AircraftTypeIataId, whose string engine takes the same arguments
 * as the AircraftOperatorId one; only the static instance exists.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Type Engine for AircraftTypeIataId
 */
public final class AircraftTypeIataIdEngine
  extends TypedefEngine
{
  private AircraftTypeIataIdEngine()
  {
    super("AircraftTypeIataId",new StringTypeEngine(ExchangeModelType.IEM,0,3,false,true,null,null));
  }
  public static final AircraftTypeIataIdEngine instance = new AircraftTypeIataIdEngine();

}
