/*
 * Singleton typedef engine that names the type AirSpeed and delegates to an IntTypeEngine; the
 * private constructor leaves the static instance as the only one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Type Engine for AirSpeed
 */
public final class AirSpeedEngine
  extends TypedefEngine
{
  private AirSpeedEngine()
  {
    super("AirSpeed",new IntTypeEngine(0,10000,false,false));
  }
  public static final AirSpeedEngine instance = new AirSpeedEngine();

}
