/*
 * Defines the PendingRate typedef as an IntTypeEngine built with 0 and 1000000, exposed through
 * one shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class 
PendingRateEngine extends TypedefEngine
{
	public static final PendingRateEngine instance =
		new PendingRateEngine();


	private
	PendingRateEngine()
	{
		super("PendingRate", new IntTypeEngine(0, 1000000, false, false));
	}
}
