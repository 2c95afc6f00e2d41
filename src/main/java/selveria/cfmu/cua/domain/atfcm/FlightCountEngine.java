/*
 * Defines the FlightCount typedef as an integer whose accepted range is 0 to 100000000, exposed
 * through one shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FlightCountEngine extends TypedefEngine {

	/** The single instance of this engine */
	public static final FlightCountEngine instance = new FlightCountEngine();

	private FlightCountEngine() {
		super("FlightCount", new IntTypeEngine(0, 100000000, false, false));
	}

}
