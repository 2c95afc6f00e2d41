/*
 * Provides one shared typedef engine that binds the name QueryTrafficVolumeId to an IEM string
 * engine built with the values 1 and 8. The private constructor leaves the static instance as the
 * only one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Deep traverser class for QueryTrafficVolumeId type.
 */
public final class QueryTrafficVolumeIdEngine extends TypedefEngine
{
  public static final QueryTrafficVolumeIdEngine instance = new QueryTrafficVolumeIdEngine();

  private QueryTrafficVolumeIdEngine()
  {
    super("QueryTrafficVolumeId", new StringTypeEngine(ExchangeModelType.IEM, 1, 8, false, true, null, null));
  }

}
