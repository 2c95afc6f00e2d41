/*
 * Registers the NumberOfSectors typedef as an int whose IntTypeEngine bounds are 0 and 1000,
 * shared through a single instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NumberOfSectorsEngine extends TypedefEngine {

	public static final NumberOfSectorsEngine instance = new NumberOfSectorsEngine();

	private NumberOfSectorsEngine() {
		super("NumberOfSectors", new IntTypeEngine(0, 1000, false, false));
	}

}
