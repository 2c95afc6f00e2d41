/*
 * Defines the VarDescription128 typedef as a single shared engine over an IEM string engine,
 * reached only through the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Free text description of variable length, at most 128 characters.
 */
public final class VarDescription128Engine extends TypedefEngine {
  /**
   * Sole instance; the private constructor fixes the typedef name and its IEM string engine
   * settings.
   */
  public static final VarDescription128Engine instance = new VarDescription128Engine();

  private VarDescription128Engine() {
    // Passes 0 and 128 where the unbounded typedefs pass null, and true in the second boolean slot
    // where they pass false.
    super("VarDescription128", new StringTypeEngine(ExchangeModelType.IEM, 0, 128, false, true, null, null));
  }
}
