/*
 * Singleton typedef named "AerodromeSetName" over an IEM string type engine, which
 * AerodromeSetHeader uses as the default type of its name attribute.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AerodromeSetNameEngine
extends TypedefEngine
{
	public static final AerodromeSetNameEngine instance = new AerodromeSetNameEngine();

	private AerodromeSetNameEngine()
	{
		super("AerodromeSetName", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));

	}

}
