/*
 * Binds the typedef name AircraftId_DataType to one IEM string engine, which is shared through an
 * eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftId_DataTypeEngine extends TypedefEngine
{
	public static final AircraftId_DataTypeEngine instance = new AircraftId_DataTypeEngine();

	private AircraftId_DataTypeEngine()
	{
		// It has the same pattern as AircraftIdIATA_DataType, but passes 2 and 7 where that one
		// passes 1 and 8.
		super("AircraftId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 2, 7, false, true, "(?:[A-Z0-9#$ ])*", null));
	}

}

// end of AircraftId_DataTypeEngine.java
