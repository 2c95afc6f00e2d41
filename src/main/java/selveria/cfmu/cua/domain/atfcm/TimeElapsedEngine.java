/*
 * Defines the typedef "TimeElapsed" as an IntTypeEngine given the values 0 and 10000 and two false
 * flags.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TimeElapsedEngine extends TypedefEngine {
	
	/**
	 * The private constructor makes this field the only instance.
	 */
	public static final TimeElapsedEngine instance = new TimeElapsedEngine();
	
	private TimeElapsedEngine() {
		super("TimeElapsed",				
				(new IntTypeEngine(
					0,						
					10000,				
					false,				
					false)));				
	}
	
}
