/*
 * Registers the AlternateAerodromeNonICAOId_DataType name as a typedef over a string type engine,
 * reachable only through one shared instance because the constructor is private.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AlternateAerodromeNonICAOId_DataTypeEngine extends TypedefEngine {
	public static final AlternateAerodromeNonICAOId_DataTypeEngine instance = new AlternateAerodromeNonICAOId_DataTypeEngine();
	private AlternateAerodromeNonICAOId_DataTypeEngine() {
		super("AlternateAerodromeNonICAOId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 100, false, true, null, null));
	}
}
