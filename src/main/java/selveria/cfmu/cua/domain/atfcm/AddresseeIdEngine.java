/*
 * Singleton typedef engine that names the AddresseeId type and backs it with an IEM string engine
 * set up with the bounds and flags passed here; the private constructor keeps instance as the only
 * one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Addressee identifier in network or system file.
 */
public final class AddresseeIdEngine extends TypedefEngine {
  public static final AddresseeIdEngine instance = new AddresseeIdEngine();

  private AddresseeIdEngine() {
    super("AddresseeId", new StringTypeEngine(ExchangeModelType.IEM, 0, 8, false, true, null, null));
  }
}
