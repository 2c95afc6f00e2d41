/*
 * Singleton typedef engine naming AircraftOperatorIcaoId, whose string engine is built with the
 * same arguments as the one in AircraftOperatorIdEngine; callers use the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Type Engine for AircraftOperatorIcaoId
 */
public final class AircraftOperatorIcaoIdEngine
  extends TypedefEngine
{
  private AircraftOperatorIcaoIdEngine()
  {
    super("AircraftOperatorIcaoId",new StringTypeEngine(ExchangeModelType.IEM,0,3,false,true,null,null));
  }
  public static final AircraftOperatorIcaoIdEngine instance = new AircraftOperatorIcaoIdEngine();

}
