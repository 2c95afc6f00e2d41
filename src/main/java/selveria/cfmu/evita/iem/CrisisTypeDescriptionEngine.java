/*
 * Provides the single shared typedef named CrisisTypeDescription, backed by an IEM string type
 * engine built with the same arguments as the one in CrisisDescriptionEngine.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CrisisTypeDescriptionEngine extends TypedefEngine
{
  public static final CrisisTypeDescriptionEngine instance = new CrisisTypeDescriptionEngine();

  private CrisisTypeDescriptionEngine()
  {
    super("CrisisTypeDescription",
          new StringTypeEngine(ExchangeModelType.IEM, 1, 201, false, false, null, null));
  }
}
