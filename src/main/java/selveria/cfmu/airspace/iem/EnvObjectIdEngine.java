/*
 * Provides one shared typedef engine that handles EnvObjectId values as IEM strings.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

@SuppressWarnings("rawtypes")
public final class EnvObjectIdEngine
  extends
    TypedefEngine
{
  /**
   * A singleton instance of the EnvObjectIdEngine class
   */
  public static final EnvObjectIdEngine instance = new EnvObjectIdEngine();

  /**
   * Private, so the static instance is the only engine of this class.
   */
  private EnvObjectIdEngine()
  {
    // Same string engine arguments as the uid attribute in EnvObjectHeader.
    super("EnvObjectId",
          new StringTypeEngine(ExchangeModelType.IEM, null,
                               null, false, false, null, null));
  }
}
// eof
