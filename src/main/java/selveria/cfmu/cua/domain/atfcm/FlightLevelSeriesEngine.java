/*
 * Registers the FlightLevelSeries typedef over an IEM string type engine. Only the shared instance
 * can be used, because the constructor is private.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FlightLevelSeriesEngine extends TypedefEngine {

	public static final FlightLevelSeriesEngine instance = new FlightLevelSeriesEngine();
 
	private FlightLevelSeriesEngine() {
        super("FlightLevelSeries", new StringTypeEngine(ExchangeModelType.IEM, 0, 1, false, true, null, null));
    }
}
