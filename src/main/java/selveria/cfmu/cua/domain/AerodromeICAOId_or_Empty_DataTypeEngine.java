/*
 * Binds the typedef name AerodromeICAOId_or_Empty_DataType to one IEM string engine, which is
 * shared through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AerodromeICAOId_or_Empty_DataTypeEngine extends TypedefEngine
{
	public static final AerodromeICAOId_or_Empty_DataTypeEngine instance = new AerodromeICAOId_or_Empty_DataTypeEngine();

	private AerodromeICAOId_or_Empty_DataTypeEngine()
	{
		// Where AerodromeICAOId_DataType passes 4 and 4, this engine passes 0 and 4, again with no
		// pattern.
		super("AerodromeICAOId_or_Empty_DataType", new StringTypeEngine(ExchangeModelType.IEM, 0, 4, false, true, null, null));
	}

}

// end of AerodromeICAOId_or_Empty_DataTypeEngine.java
