/*
 * Provides the single shared typedef engine named AerodromeIcaoId, wrapping an IEM string type
 * engine; Aerodrome's Engine uses it for the icao id attribute.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AerodromeIcaoIdEngine extends TypedefEngine
{
	public static final AerodromeIcaoIdEngine instance = new AerodromeIcaoIdEngine();

	private AerodromeIcaoIdEngine()
	{
		super("AerodromeIcaoId", new StringTypeEngine(ExchangeModelType.IEM, 0, 4, false, true, null,null
		));
	}
}
