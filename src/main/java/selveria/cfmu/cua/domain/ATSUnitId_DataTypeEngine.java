/*
 * Binds the typedef name ATSUnitId_DataType to one IEM string engine, which is shared through an
 * eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ATSUnitId_DataTypeEngine extends TypedefEngine
{
	public static final ATSUnitId_DataTypeEngine instance = new ATSUnitId_DataTypeEngine();

	/**
	 * The constructor is private, so the static instance stays the only one.
	 */
	private ATSUnitId_DataTypeEngine()
	{
		super("ATSUnitId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 50, false, true, null, null));
	}

}

// end of ATSUnitId_DataTypeEngine.java
