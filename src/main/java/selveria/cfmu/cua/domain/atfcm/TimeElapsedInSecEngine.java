/*
 * Defines the typedef "TimeElapsedInSec" as an IntTypeEngine given 0 and 1000000, the same
 * arguments as TimeElapsedMMMMSS.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TimeElapsedInSecEngine extends TypedefEngine {
	
	/**
	 * This is the sole instance, since the constructor is private.
	 */
	public static final TimeElapsedInSecEngine instance = new TimeElapsedInSecEngine();
	
	private TimeElapsedInSecEngine() {
		super("TimeElapsedInSec",				
				(new IntTypeEngine(
					0,						
					1000000,				
					false,				
					false)));				
	}
	
}
