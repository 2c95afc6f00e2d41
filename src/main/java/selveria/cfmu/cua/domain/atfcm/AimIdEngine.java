/*
 * Defines AimId as a named typedef over an IEM-model string engine, reachable only through one
 * shared instance because the constructor is private.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * The AimId typedef engine.
 */
public final class AimIdEngine extends TypedefEngine
{
  public static final AimIdEngine instance = new AimIdEngine();
  
  /**
   * Private constructor.
   */
  private AimIdEngine()
  {
    super("AimId", new StringTypeEngine(ExchangeModelType.IEM, 0, 8, false, true, null, null));
  }

}
