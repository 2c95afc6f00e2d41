/*
 * Defines the PercentageShort typedef as an IntTypeEngine built with 0 and 1000, exposed through a
 * single shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class 
PercentageShortEngine extends TypedefEngine
{
	public static final PercentageShortEngine instance =
		new PercentageShortEngine();


	private
	PercentageShortEngine()
	{
		super("PercentageShort", new IntTypeEngine(0, 1000, false, false));
	}
}
