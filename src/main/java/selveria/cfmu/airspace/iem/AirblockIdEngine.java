/*
 * Defines the single AirblockId typedef, an IEM string type whose values must match three digits
 * then two capital letters, such as 123AB.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AirblockIdEngine extends TypedefEngine {

	public static final AirblockIdEngine instance = new AirblockIdEngine();

	private AirblockIdEngine() {
		super(
			"AirblockId",
			new StringTypeEngine(
				ExchangeModelType.IEM,
				null,
				null,
				false,
				false,
				"[0-9]{3}[A-Z]{2}", 
				null)
		);
	}
}
