/*
 * Singleton typedef engine for AddresseeListName, built like the addressee id engine except that
 * the second numeric argument to the string engine is 20 instead of 8.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Addressee list name in system file.
 */
public final class AddresseeListNameEngine extends TypedefEngine {
  public static final AddresseeListNameEngine instance = new AddresseeListNameEngine();

  private AddresseeListNameEngine() {
    super("AddresseeListName", new StringTypeEngine(ExchangeModelType.IEM, 0, 20, false, true, null, null));
  }
}
