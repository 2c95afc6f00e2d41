/*
 * Defines the AirspaceId typedef as one shared engine over an IEM string type engine;
 * AirspaceConfiguration and AirspaceList wrap this instance in TypedefTypeEngine.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AirspaceIdEngine extends TypedefEngine {

	public static final AirspaceIdEngine instance = new AirspaceIdEngine();

	/**
	 * Private, so the static instance is the only engine of this typedef.
	 */
	private AirspaceIdEngine() {
		super(
				"AirspaceId",
				new StringTypeEngine(
						ExchangeModelType.IEM,
						0,
						12,
						false,
						true,
						null,
						null)
		);
	}
}
