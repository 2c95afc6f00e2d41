/*
 * Singleton typedef engine naming AircraftIataId over an IEM string engine with no pattern
 * argument; the private constructor means callers use the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Type Engine for AircraftIataId
 */
public final class AircraftIataIdEngine
  extends TypedefEngine
{
  private AircraftIataIdEngine()
  {
    super("AircraftIataId",new StringTypeEngine(ExchangeModelType.IEM,0,8,false,true,null,null));
  }
  public static final AircraftIataIdEngine instance = new AircraftIataIdEngine();

}
