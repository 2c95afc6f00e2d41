/*
 * Defines the PointId typedef over an IEM StringTypeEngine built like PointICAOId's, except that
 * no pattern string is given.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class PointIdEngine extends TypedefEngine
{
	public static final PointIdEngine instance = new PointIdEngine();

	private PointIdEngine()
	{
		super("PointId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
	}
}
