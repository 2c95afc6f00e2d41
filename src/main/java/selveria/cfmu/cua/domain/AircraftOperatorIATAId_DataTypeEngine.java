/*
 * Binds the typedef name AircraftOperatorIATAId_DataType to one IEM string engine, which is shared
 * through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftOperatorIATAId_DataTypeEngine extends TypedefEngine
{
	public static final AircraftOperatorIATAId_DataTypeEngine instance = new AircraftOperatorIATAId_DataTypeEngine();

	private AircraftOperatorIATAId_DataTypeEngine()
	{
		// Like its sibling string typedefs, it differs only in the integer pair, here 2 and 3, and
		// the pattern, here none.
		super("AircraftOperatorIATAId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 2, 3, false, true, null, null));
	}

}

// end of AircraftOperatorIATAId_DataTypeEngine.java
