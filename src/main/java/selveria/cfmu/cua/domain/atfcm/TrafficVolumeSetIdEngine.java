/*
 * Singleton typedef engine that registers the name TrafficVolumeSetId over an IEM string engine;
 * TrafficVolumeSetTvMonitoringList uses it for each element of its id array.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TrafficVolumeSetIdEngine extends TypedefEngine {

  public static final TrafficVolumeSetIdEngine instance = new TrafficVolumeSetIdEngine();

  private TrafficVolumeSetIdEngine() {
    super("TrafficVolumeSetId", new StringTypeEngine(ExchangeModelType.IEM, 0, 8, false, true, null, null));
  }
}
