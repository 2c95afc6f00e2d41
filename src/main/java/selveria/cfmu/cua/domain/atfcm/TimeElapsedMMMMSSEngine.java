/*
 * Defines the typedef "TimeElapsedMMMMSS" as an IntTypeEngine given 0 and 1000000; only the
 * typedef name differs from TimeElapsedInSec.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TimeElapsedMMMMSSEngine extends TypedefEngine {
	
	/**
	 * Private construction leaves this as the only instance.
	 */
	public static final TimeElapsedMMMMSSEngine instance = new TimeElapsedMMMMSSEngine();
	
	private TimeElapsedMMMMSSEngine() {
		super("TimeElapsedMMMMSS",				
				(new IntTypeEngine(
					0,						
					1000000,				
					false,				
					false)));				
	}
	
}
