/*
 * Defines the VarDescription typedef as one shared engine over an IEM string engine, reached only
 * through the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Free text description of variable length.
 */
public final class VarDescriptionEngine extends TypedefEngine {
  /**
   * Sole instance; the private constructor fixes the typedef name and its IEM string engine
   * settings.
   */
  public static final VarDescriptionEngine instance = new VarDescriptionEngine();

  private VarDescriptionEngine() {
    // Unlike VarDescription128 and VarDescription255, it passes no 0 and length pair, so its
    // settings match VarComment's.
    super("VarDescription", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
  }
}
