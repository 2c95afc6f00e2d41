/*
 * Defines the VarAlphanumericLowerCaseDescription typedef as one shared engine over an IEM string
 * engine. Callers use the static instance, since the private constructor allows no other.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Alphanumeric description of variable length that may hold lower case letters.
 */
public final class VarAlphanumericLowerCaseDescriptionEngine extends TypedefEngine {
  /**
   * Sole instance; the private constructor fixes the typedef name and its IEM string engine
   * settings.
   */
  public static final VarAlphanumericLowerCaseDescriptionEngine instance = new VarAlphanumericLowerCaseDescriptionEngine();

  private VarAlphanumericLowerCaseDescriptionEngine() {
    // These string settings, all nulls and false, are the same as VarComment's and
    // VarDescription's, so only the typedef name tells them apart.
    super("VarAlphanumericLowerCaseDescription", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
  }
}
