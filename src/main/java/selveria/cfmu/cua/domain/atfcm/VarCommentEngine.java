/*
 * Defines the VarComment typedef as a single shared engine over an IEM string engine, reached only
 * through the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Free text comment of variable length.
 */
public final class VarCommentEngine extends TypedefEngine {
  /**
   * Sole instance; the private constructor fixes the typedef name and its IEM string engine
   * settings.
   */
  public static final VarCommentEngine instance = new VarCommentEngine();

  private VarCommentEngine() {
    // Passes null in both numeric slots, where VarDescription128 passes 0 and 128.
    super("VarComment", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
  }
}
