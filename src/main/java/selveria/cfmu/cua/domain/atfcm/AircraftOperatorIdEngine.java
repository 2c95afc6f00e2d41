/*
 * Singleton typedef engine naming AircraftOperatorId over an IEM string engine with no pattern
 * argument; the private constructor leaves only the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Type Engine for AircraftOperatorId
 */
public final class AircraftOperatorIdEngine
  extends TypedefEngine
{
  private AircraftOperatorIdEngine()
  {
    super("AircraftOperatorId",new StringTypeEngine(ExchangeModelType.IEM,0,3,false,true,null,null));
  }
  public static final AircraftOperatorIdEngine instance = new AircraftOperatorIdEngine();

}
