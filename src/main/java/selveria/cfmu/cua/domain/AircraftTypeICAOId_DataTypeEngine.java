/*
 * Binds the typedef name AircraftTypeICAOId_DataType to one IEM string engine, which is shared
 * through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftTypeICAOId_DataTypeEngine extends TypedefEngine
{
	public static final AircraftTypeICAOId_DataTypeEngine instance = new AircraftTypeICAOId_DataTypeEngine();

	private AircraftTypeICAOId_DataTypeEngine()
	{
		// Like its sibling string typedefs, it differs only in the integer pair, here 2 and 4, and
		// the pattern, here none.
		super("AircraftTypeICAOId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 2, 4, false, true, null, null));
	}

}

// end of AircraftTypeICAOId_DataTypeEngine.java
