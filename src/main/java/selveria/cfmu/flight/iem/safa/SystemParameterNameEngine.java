/*
 * Provides the one shared typedef engine named "SystemParameterName", which handles values through
 * an IEM string type engine built with the arguments below.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**  
 * Typedef engine for SystemParameterName strings.  
 */
public final class SystemParameterNameEngine extends TypedefEngine {

  public static final SystemParameterNameEngine instance = new SystemParameterNameEngine();

  /**
   * The constructor is private, so the static instance is the only one.
   */
  private SystemParameterNameEngine() {
    super(
      "SystemParameterName",
      new StringTypeEngine(
        ExchangeModelType.IEM,
        1,
        null,
        false,
        false,
        null,
        null
      )
    );
  }
  
}
