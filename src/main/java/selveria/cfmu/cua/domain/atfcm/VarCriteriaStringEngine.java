/*
 * Defines the VarCriteriaString typedef as one shared engine over an IEM string engine. The
 * private constructor leaves the static instance as the only one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Criteria given as a string of variable length.
 */
public final class VarCriteriaStringEngine extends TypedefEngine {
  /**
   * Sole instance; the private constructor fixes the typedef name and its IEM string engine
   * settings.
   */
  public static final VarCriteriaStringEngine instance = new VarCriteriaStringEngine();

  private VarCriteriaStringEngine() {
    // Fills none of the slots that VarDescription255 fills with 0, 255 and true.
    super("VarCriteriaString", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
  }
}
