/*
 * Binds the typedef name AircraftRegistration_DataType to one IEM string engine, which is shared
 * through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftRegistration_DataTypeEngine extends TypedefEngine
{
	public static final AircraftRegistration_DataTypeEngine instance = new AircraftRegistration_DataTypeEngine();

	private AircraftRegistration_DataTypeEngine()
	{
		// Like its sibling string typedefs, it differs only in the integer pair, here 0 and 7, and
		// the pattern, here none.
		super("AircraftRegistration_DataType", new StringTypeEngine(ExchangeModelType.IEM, 0, 7, false, true, null, null));
	}

}

// end of AircraftRegistration_DataTypeEngine.java
