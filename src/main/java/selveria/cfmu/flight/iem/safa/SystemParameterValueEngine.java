/*
 * Provides the one shared typedef engine named "SystemParameterValue", backed by an IEM string
 * type engine; its second argument is 0 where SystemParameterNameEngine passes 1.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**  
 * Typedef engine for SystemParameterValue strings.  
 */
public final class SystemParameterValueEngine extends TypedefEngine {

  public static final SystemParameterValueEngine instance = new SystemParameterValueEngine();

  /**
   * The constructor is private, so callers share the static instance.
   */
  private SystemParameterValueEngine() {
    super(
      "SystemParameterValue",
      new StringTypeEngine(
        ExchangeModelType.IEM,
        0,
        null,
        false,
        false,
        null,
        null
      )
    );
  }
  
}
