package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * 
 * The AreaResponsibleUnitIdEngine class is the typedef engine for instances of the AreaResponsibleUnitId typedef.
 * 
 */

public final class AreaResponsibleUnitIdEngine extends TypedefEngine {

	/**
	 * The only instance, since the constructor is private.
	 */
	public static final AreaResponsibleUnitIdEngine instance = new AreaResponsibleUnitIdEngine();

	private AreaResponsibleUnitIdEngine() {
		// Registers the AreaResponsibleUnitId typedef, backed by an IEM string engine.
		super("AreaResponsibleUnitId",
				new StringTypeEngine(
					ExchangeModelType.IEM, 
					0, 
					12, 
					false, 
					true, 
					null, 
					null)
		);
	}

}
