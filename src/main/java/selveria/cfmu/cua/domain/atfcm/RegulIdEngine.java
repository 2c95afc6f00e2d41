/*
 * Exposes a singleton typedef engine named RegulId that is backed by an IEM string type engine
 * with its own settings.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RegulIdEngine extends TypedefEngine
{

	public static final RegulIdEngine instance = new RegulIdEngine();

	/**
	 * The private constructor keeps instance as the only engine.
	 */
	private RegulIdEngine()
	{
		super("RegulId", new StringTypeEngine(ExchangeModelType.IEM, 0, 20, false, true, null, null));
	}
}
