/*
 * Binds the typedef name AerodromeIATAId_DataType to one IEM string engine, which is shared
 * through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AerodromeIATAId_DataTypeEngine extends TypedefEngine
{
	public static final AerodromeIATAId_DataTypeEngine instance = new AerodromeIATAId_DataTypeEngine();

	private AerodromeIATAId_DataTypeEngine()
	{
		// Like its sibling string typedefs, it differs only in the integer pair, here 3 and 3, and
		// the pattern, here none.
		super("AerodromeIATAId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 3, 3, false, true, null, null));
	}

}

// end of AerodromeIATAId_DataTypeEngine.java
