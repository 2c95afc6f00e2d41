/*
 * Defines the PercentageLong typedef as an IntTypeEngine built with 0 and 1000000, exposed through
 * a single shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class 
PercentageLongEngine extends TypedefEngine
{
	public static final PercentageLongEngine instance =
		new PercentageLongEngine();


	private
	PercentageLongEngine()
	{
		super("PercentageLong", new IntTypeEngine(0, 1000000, false, false));
	}
}
