/*
 * Defines the PendingRatePercentage typedef as an IntTypeEngine built with 0 and 1000000, exposed
 * through a single shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class 
PendingRatePercentageEngine extends TypedefEngine
{
	public static final PendingRatePercentageEngine instance =
		new PendingRatePercentageEngine();


	private
	PendingRatePercentageEngine()
	{
		super("PendingRatePercentage", new IntTypeEngine(0, 1000000, false, false));
	}
}
