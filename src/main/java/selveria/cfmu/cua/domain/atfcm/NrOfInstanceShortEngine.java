/*
 * Registers the NrOfInstanceShort typedef as an int whose IntTypeEngine bounds are 0 and 100,
 * shared through a single instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NrOfInstanceShortEngine extends TypedefEngine {

	public static final NrOfInstanceShortEngine instance = new NrOfInstanceShortEngine();

	private NrOfInstanceShortEngine() {
		super("NrOfInstanceShort", new IntTypeEngine(0, 100, false, false));
	}

}
