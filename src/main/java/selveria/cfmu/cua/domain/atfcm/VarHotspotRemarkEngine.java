/*
 * Defines the VarHotspotRemark typedef as a single shared engine over an IEM string engine,
 * reached only through the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Free text remark on a hotspot, of variable length.
 */
public final class VarHotspotRemarkEngine extends TypedefEngine {
  /**
   * Sole instance; the private constructor fixes the typedef name and its IEM string engine
   * settings.
   */
  public static final VarHotspotRemarkEngine instance = new VarHotspotRemarkEngine();

  private VarHotspotRemarkEngine() {
    // Uses the same all-null, all-false string settings as VarOtmvRemark, so only the typedef name
    // separates the two.
    super("VarHotspotRemark", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
  }
}
