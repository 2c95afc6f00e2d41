/*
 * Registers the NrOfInstances typedef as an int whose IntTypeEngine bounds are 0 and 10000, shared
 * through a single instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NrOfInstancesEngine extends TypedefEngine {

	public static final NrOfInstancesEngine instance = new NrOfInstancesEngine();

	private NrOfInstancesEngine() {
		super("NrOfInstances", new IntTypeEngine(0, 10000, false, false));
	}

}
