/*
 * Singleton typedef named "AerodromeSetId" over an IEM string type engine; AerodromeSetHeader uses
 * it as the default type of its business id.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AerodromeSetIdEngine
extends TypedefEngine
{
	public static final AerodromeSetIdEngine instance = new AerodromeSetIdEngine();

	private AerodromeSetIdEngine()
	{
		super("AerodromeSetId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));

	}

}
