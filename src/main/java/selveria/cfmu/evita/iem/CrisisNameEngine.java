/*
 * Pairs the name CrisisName with an IEM StringTypeEngine configured by the arguments below, so
 * checks on a CrisisName value are done by that string engine.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Singleton typedef engine for "CrisisName", validating the value as an IEM string.
 */
public final class CrisisNameEngine extends TypedefEngine
{
  public static final CrisisNameEngine instance = new CrisisNameEngine();

  /**
   * The constructor is private, so instance is the only one.
   */
  private CrisisNameEngine()
  {
    super("CrisisName",
          new StringTypeEngine(ExchangeModelType.IEM, 1, 201, false, false, null, null));
  }
}
