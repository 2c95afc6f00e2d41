/*
 * Declares RestrictionGroupId as a named typedef over an IEM string type engine, offered as one
 * singleton that RestrictionGroupHeader uses for its business id.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RestrictionGroupIdEngine extends TypedefEngine {//NOSONAR
  public static final RestrictionGroupIdEngine instance = new RestrictionGroupIdEngine();

  private RestrictionGroupIdEngine() {
    super("RestrictionGroupId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
  }
}
