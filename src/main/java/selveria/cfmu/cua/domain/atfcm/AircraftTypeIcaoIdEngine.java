/*
 * Singleton typedef engine naming AircraftTypeIcaoId over an IEM string engine with no pattern
 * argument; the private constructor leaves the static instance as the only one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Type Engine for AircraftTypeIcaoId
 */
public final class AircraftTypeIcaoIdEngine
  extends TypedefEngine
{
  private AircraftTypeIcaoIdEngine()
  {
    super("AircraftTypeIcaoId",new StringTypeEngine(ExchangeModelType.IEM,0,4,false,true,null,null));
  }
  public static final AircraftTypeIcaoIdEngine instance = new AircraftTypeIcaoIdEngine();

}
