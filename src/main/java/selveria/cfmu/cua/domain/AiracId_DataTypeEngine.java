/*
 * Binds the typedef name AiracId_DataType to one IEM string engine, which is shared through an
 * eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AiracId_DataTypeEngine extends TypedefEngine
{
	public static final AiracId_DataTypeEngine instance = new AiracId_DataTypeEngine();

	private AiracId_DataTypeEngine()
	{
		// The pattern accepts either the empty string or exactly four digits.
		super("AiracId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 4, 4, false, true, "(?:\\d{4})?", null));
	}

}

// end of AiracId_DataTypeEngine.java
