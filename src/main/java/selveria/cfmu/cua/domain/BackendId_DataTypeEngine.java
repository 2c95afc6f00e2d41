/*
 * Holds the single shared typedef engine, named BackendId_DataType, that BackendId wraps, backed
 * by a string engine for the IEM exchange model.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class BackendId_DataTypeEngine extends TypedefEngine {
  public static final BackendId_DataTypeEngine instance = new BackendId_DataTypeEngine();

  /**
   * The private constructor leaves instance as the only engine of this type.
   */
  private BackendId_DataTypeEngine() {
    super("BackendId_DataType",
    new StringTypeEngine(ExchangeModelType.IEM, 0, 100, false, true, null, null));
  }
}
