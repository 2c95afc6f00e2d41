/*
 * Binds the typedef name AerodromeNonICAOId_DataType to one IEM string engine, which is shared
 * through an eagerly built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AerodromeNonICAOId_DataTypeEngine extends TypedefEngine
{
	public static final AerodromeNonICAOId_DataTypeEngine instance = new AerodromeNonICAOId_DataTypeEngine();

	private AerodromeNonICAOId_DataTypeEngine()
	{
		// Like its sibling string typedefs, it differs only in the integer pair, here 1 and 50,
		// and the pattern, here none.
		super("AerodromeNonICAOId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 50, false, true, null, null));
	}

}

// end of AerodromeNonICAOId_DataTypeEngine.java
