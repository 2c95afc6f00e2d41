/*
 * Defines the typedef "TimePeriod" as an IntTypeEngine given 0 and 100, with both flags false.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TimePeriodEngine extends TypedefEngine {
	
	/**
	 * This is the only instance, as the constructor is private.
	 */
	public static final TimePeriodEngine instance = new TimePeriodEngine();
	
	private TimePeriodEngine() {
		super("TimePeriod",				
				(new IntTypeEngine(
					0,
					100,
					false,
					false)));
	}
	
}
