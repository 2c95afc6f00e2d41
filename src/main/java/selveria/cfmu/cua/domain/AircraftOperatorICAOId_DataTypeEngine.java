/*
 * Binds the typedef name AircraftOperatorICAOId_DataType to one IEM string engine, which is shared
 * through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftOperatorICAOId_DataTypeEngine extends TypedefEngine
{
	public static final AircraftOperatorICAOId_DataTypeEngine instance = new AircraftOperatorICAOId_DataTypeEngine();

	private AircraftOperatorICAOId_DataTypeEngine()
	{
		// Like its sibling string typedefs, it differs only in the integer pair, here 3 and 3, and
		// the pattern, here none.
		super("AircraftOperatorICAOId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 3, 3, false, true, null, null));
	}

}

// end of AircraftOperatorICAOId_DataTypeEngine.java
