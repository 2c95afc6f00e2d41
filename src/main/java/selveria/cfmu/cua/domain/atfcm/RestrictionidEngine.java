/*
 * Defines one shared typedef engine named Restrictionid, backed by a string type engine for the
 * IEM exchange model; callers use the static instance because the constructor is private.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RestrictionidEngine extends TypedefEngine
{
	public static final RestrictionidEngine instance = new RestrictionidEngine();

	private RestrictionidEngine()
	{
		super("Restrictionid", new StringTypeEngine(ExchangeModelType.IEM, 0, 10, false, true, null, null));
	}
}
