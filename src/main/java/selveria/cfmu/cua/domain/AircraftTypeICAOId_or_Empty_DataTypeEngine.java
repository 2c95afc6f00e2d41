/*
 * Binds the typedef name AircraftTypeICAOId_or_Empty_DataType to one IEM string engine, which is
 * shared through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftTypeICAOId_or_Empty_DataTypeEngine extends TypedefEngine
{
	public static final AircraftTypeICAOId_or_Empty_DataTypeEngine instance = new AircraftTypeICAOId_or_Empty_DataTypeEngine();

	private AircraftTypeICAOId_or_Empty_DataTypeEngine()
	{
		// Because \w|\W matches any character, the pattern accepts the empty string or any two to
		// four characters, alongside the 0 and 4 passed.
		super("AircraftTypeICAOId_or_Empty_DataType", new StringTypeEngine(ExchangeModelType.IEM, 0, 4, false, true, "(?:(?:\\w|\\W){2,4})?", null));
	}

}

// end of AircraftTypeICAOId_or_Empty_DataTypeEngine.java
