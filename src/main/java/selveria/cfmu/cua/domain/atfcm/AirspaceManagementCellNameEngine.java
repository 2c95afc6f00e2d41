/*
 * Defines the AirspaceManagementCellName typedef as one shared engine over an IEM string type
 * engine.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AirspaceManagementCellNameEngine extends TypedefEngine {

	public static final AirspaceManagementCellNameEngine instance = new AirspaceManagementCellNameEngine();

	/**
	 * Private, so instance is the only one; matches AirspaceManagementCellIdEngine except for the
	 * name and third string-engine argument, 20 instead of 8.
	 */
	private AirspaceManagementCellNameEngine() {
		super(
				"AirspaceManagementCellName",
				new StringTypeEngine(
						ExchangeModelType.IEM,
						0,
						20,
						false,
						true,
						null,
						null)
		);
	}
}
