/*
 * Provides one shared typedef engine that binds the name ConfigurationIdFilter to a string type
 * engine for the IEM exchange model.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ConfigurationIdFilterEngine extends TypedefEngine
{
  /**
   * The sole instance, since the constructor is private.
   */
  public static final ConfigurationIdFilterEngine instance = new ConfigurationIdFilterEngine();

  private ConfigurationIdFilterEngine()
  {
    super("ConfigurationIdFilter", 
          new StringTypeEngine(ExchangeModelType.IEM, 0,6, false, true, null, null));
  }
}
