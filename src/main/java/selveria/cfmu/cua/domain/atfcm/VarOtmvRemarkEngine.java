/*
 * Defines the VarOtmvRemark typedef as one shared engine over an IEM string engine, reached only
 * through the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Free text remark on an OTMV, of variable length.
 */
public final class VarOtmvRemarkEngine extends TypedefEngine {
  /**
   * Sole instance; the private constructor fixes the typedef name and its IEM string engine
   * settings.
   */
  public static final VarOtmvRemarkEngine instance = new VarOtmvRemarkEngine();

  private VarOtmvRemarkEngine() {
    // Passes null in both numeric slots and false in both boolean slots, like VarComment.
    super("VarOtmvRemark", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
  }
}
