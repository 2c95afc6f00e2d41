/*
 * Binds the typedef name AircraftOperatorICAOId_or_Empty_DataType to one IEM string engine, which
 * is shared through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftOperatorICAOId_or_Empty_DataTypeEngine extends TypedefEngine
{
	public static final AircraftOperatorICAOId_or_Empty_DataTypeEngine instance = new AircraftOperatorICAOId_or_Empty_DataTypeEngine();

	private AircraftOperatorICAOId_or_Empty_DataTypeEngine()
	{
		// Where AircraftOperatorICAOId_DataType passes 3 and 3, this engine passes 0 and 3, again
		// with no pattern.
		super("AircraftOperatorICAOId_or_Empty_DataType", new StringTypeEngine(ExchangeModelType.IEM, 0, 3, false, true, null, null));
	}

}

// end of AircraftOperatorICAOId_or_Empty_DataTypeEngine.java
