/*
 * Binds the typedef name AircraftIdIATA_DataType to one IEM string engine, which is shared through
 * an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftIdIATA_DataTypeEngine extends TypedefEngine
{
	public static final AircraftIdIATA_DataTypeEngine instance = new AircraftIdIATA_DataTypeEngine();

	private AircraftIdIATA_DataTypeEngine()
	{
		// The pattern allows any run of capital letters, digits, '#', '$' and spaces, including
		// the empty run.
		super("AircraftIdIATA_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 8, false, true, "(?:[A-Z0-9#$ ])*", null));
	}

}

// end of AircraftIdIATA_DataTypeEngine.java
