/*
 * Defines the PointICAOId typedef as an IEM string type carrying the pattern [A-Z0-9]{2,15}. ABC12
 * matches it, while lowercase or one-character values do not.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class PointICAOIdEngine extends TypedefEngine
{
	public static final PointICAOIdEngine instance = new PointICAOIdEngine();

	private PointICAOIdEngine()
	{
		super("PointICAOId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "[A-Z0-9]{2,15}", null));
	}
}
