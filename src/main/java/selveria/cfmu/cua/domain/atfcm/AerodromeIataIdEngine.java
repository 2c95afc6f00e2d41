/*
 * Provides the single shared typedef engine named AerodromeIataId, built once in the private
 * constructor around an IEM string type engine with fixed settings.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AerodromeIataIdEngine extends TypedefEngine
{
	public static final AerodromeIataIdEngine instance = new AerodromeIataIdEngine();

	private AerodromeIataIdEngine()
	{
		super("AerodromeIataId", new StringTypeEngine(ExchangeModelType.IEM, 0, 3, false, true, null,null
		));
	}
}
