/*
 * Provides the single shared UnitId typedef engine, built over an IEM string engine and used for
 * UnitHeader business identifiers.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class UnitIdEngine extends TypedefEngine {
	public static final UnitIdEngine instance = new UnitIdEngine();
	
	private UnitIdEngine() {
        super("UnitId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
	}
	
}
