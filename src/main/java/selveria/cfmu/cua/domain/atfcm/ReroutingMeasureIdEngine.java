/*
 * Defines the ReroutingMeasureId typedef as an IEM string type with bounds 1 and 8, the pattern
 * [A-Z0-9]* of uppercase letters and digits, and the error message shown.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ReroutingMeasureIdEngine extends TypedefEngine {

  private ReroutingMeasureIdEngine() {
    super("ReroutingMeasureId",
          new StringTypeEngine(ExchangeModelType.IEM,
                               1,
                               8,
                               false,
                               true,
                               "[A-Z0-9]*",
                               "Id is a mandatory field that can contain maximum 8 characters."));
  }

  /**
   * The constructor is private, so this is the only instance.
   */
  public static final ReroutingMeasureIdEngine instance = new ReroutingMeasureIdEngine();

}
