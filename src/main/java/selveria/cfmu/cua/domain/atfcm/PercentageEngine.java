/*
 * Defines the Percentage typedef as an IntTypeEngine built with 0 and 1000, exposed through a
 * single shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class 
PercentageEngine extends TypedefEngine
{
	public static final PercentageEngine instance =
		new PercentageEngine();


	private
	PercentageEngine()
	{
		super("Percentage", new IntTypeEngine(0, 1000, false, false));
	}
}
