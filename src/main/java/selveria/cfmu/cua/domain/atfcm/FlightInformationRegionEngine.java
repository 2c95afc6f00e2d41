/*
 * Registers the FlightInformationRegion typedef over an IEM string type engine. Since the
 * constructor is private, the single shared instance is the only one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FlightInformationRegionEngine extends TypedefEngine {

	public static final FlightInformationRegionEngine instance = new FlightInformationRegionEngine();
 
	private FlightInformationRegionEngine() {
        super("FlightInformationRegion", new StringTypeEngine(ExchangeModelType.IEM, 0, 12, false, true, null, null));
    }
}
