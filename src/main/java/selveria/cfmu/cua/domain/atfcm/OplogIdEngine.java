/*
 * Registers the OplogId typedef as a long whose LongTypeEngine bounds are 0 and 10000000000000000,
 * shared through a single instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class OplogIdEngine extends TypedefEngine {

	public static final OplogIdEngine instance = new OplogIdEngine();

	private OplogIdEngine() {
		super("OplogId", new LongTypeEngine(0L, 10000000000000000L, false, false));
	}

}
