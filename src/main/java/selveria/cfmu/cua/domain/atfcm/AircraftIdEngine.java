/*
 * Singleton typedef engine naming AircraftId over an IEM string engine with no pattern argument;
 * only the static instance can be created.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Type Engine for AircraftId
 */
public final class AircraftIdEngine
  extends TypedefEngine
{
  private AircraftIdEngine()
  {
    super("AircraftId",new StringTypeEngine(ExchangeModelType.IEM,0,7,false,true,null,null));
  }
  public static final AircraftIdEngine instance = new AircraftIdEngine();

}
