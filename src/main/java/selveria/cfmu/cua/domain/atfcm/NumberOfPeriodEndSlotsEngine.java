/*
 * Registers the NumberOfPeriodEndSlots typedef as an int whose IntTypeEngine bounds are 0 and
 * 1000, shared through a single instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NumberOfPeriodEndSlotsEngine extends TypedefEngine {

	public static final NumberOfPeriodEndSlotsEngine instance = new NumberOfPeriodEndSlotsEngine();

	private NumberOfPeriodEndSlotsEngine() {
		super("NumberOfPeriodEndSlots", new IntTypeEngine(0, 1000, false, false));
	}

}
