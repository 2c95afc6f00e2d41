/*
 * Provides the single shared typedef named CrisisDescription, whose values are handled by an IEM
 * string type engine; the private constructor keeps it the only instance.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CrisisDescriptionEngine extends TypedefEngine
{
  public static final CrisisDescriptionEngine instance = new CrisisDescriptionEngine();

  private CrisisDescriptionEngine()
  {
    super("CrisisDescription",
          new StringTypeEngine(ExchangeModelType.IEM, 1, 201, false, false, null, null));
  }
}
