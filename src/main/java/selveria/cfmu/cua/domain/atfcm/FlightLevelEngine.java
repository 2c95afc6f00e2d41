/*
 * Registers the FlightLevel typedef over an integer type engine, created with the arguments 0 and
 * 1000. Only the shared instance exists.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FlightLevelEngine extends TypedefEngine {

	public static final FlightLevelEngine instance = new FlightLevelEngine();

	private FlightLevelEngine() {
		super("FlightLevel", new IntTypeEngine(0, 1000, false, false));
	}
}
