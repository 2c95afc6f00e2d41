/*
 * Binds the typedef name AerodromeICAOId_DataType to one IEM string engine, which is shared
 * through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AerodromeICAOId_DataTypeEngine extends TypedefEngine
{
	public static final AerodromeICAOId_DataTypeEngine instance = new AerodromeICAOId_DataTypeEngine();

	private AerodromeICAOId_DataTypeEngine()
	{
		// Like its sibling string typedefs, it differs only in the integer pair, here 4 and 4, and
		// the pattern, here none.
		super("AerodromeICAOId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 4, 4, false, true, null, null));
	}

}

// end of AerodromeICAOId_DataTypeEngine.java
