/*
 * Singleton typedef named "AiracNumber" over a short-valued type engine; the private constructor
 * leaves instance as its only copy.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AiracNumberEngine
extends TypedefEngine
{
	public static final AiracNumberEngine instance = new AiracNumberEngine();

	private AiracNumberEngine()
	{
		super("AiracNumber", new ShortTypeEngine((short)0, null, false, true));

	}

}
