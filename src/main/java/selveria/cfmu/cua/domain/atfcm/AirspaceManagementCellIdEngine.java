/*
 * Defines the AirspaceManagementCellId typedef as one shared engine over an IEM string type
 * engine.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AirspaceManagementCellIdEngine extends TypedefEngine {

	public static final AirspaceManagementCellIdEngine instance = new AirspaceManagementCellIdEngine();

	/**
	 * Private, so instance is the only one; matches AirspaceIdEngine except for the name and third
	 * string-engine argument, 8 instead of 12.
	 */
	private AirspaceManagementCellIdEngine() {
		super(
				"AirspaceManagementCellId",
				new StringTypeEngine(
						ExchangeModelType.IEM,
						0,
						8,
						false,
						true,
						null,
						null)
		);
	}
}
