/*
 * Defines the VarDescription255 typedef as a single shared engine over an IEM string engine,
 * reached only through the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Free text description of variable length, at most 255 characters.
 */
public final class VarDescription255Engine extends TypedefEngine {
  /**
   * Sole instance; the private constructor fixes the typedef name and its IEM string engine
   * settings.
   */
  public static final VarDescription255Engine instance = new VarDescription255Engine();

  private VarDescription255Engine() {
    // Matches VarDescription128 in every argument but this upper value, 255 in place of 128.
    super("VarDescription255", new StringTypeEngine(ExchangeModelType.IEM, 0, 255, false, true, null, null));
  }
}
