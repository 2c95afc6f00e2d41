/*
 * Pairs the name CrisisTypeName with an IEM StringTypeEngine that, unlike the CrisisName engine,
 * is also given a character pattern.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Singleton typedef engine for "CrisisTypeName": 1 to 21 characters of upper-case letters, digits
 * and underscore, as the crisis type name is given on creation of a Crisis.
 */
public final class CrisisTypeNameEngine extends TypedefEngine
{
  public static final CrisisTypeNameEngine instance = new CrisisTypeNameEngine();

  /**
   * The constructor is private, so instance is the only one. The pattern [A-Z0-9_]* matches, for
   * example, FLOOD_2 but not Flood.
   */
  private CrisisTypeNameEngine()
  {
    super("CrisisTypeName",
          new StringTypeEngine(ExchangeModelType.IEM, 1, 21, false, false, "[A-Z0-9_]*", null));
  }
}
