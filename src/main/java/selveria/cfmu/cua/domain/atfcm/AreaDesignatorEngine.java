package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * 
 * The AreaDesignatorEngine class is the typedef engine for instances of the AreaDesignator typedef.
 * 
 */

public final class AreaDesignatorEngine extends TypedefEngine {

	/**
	 * The only instance, since the constructor is private.
	 */
	public static final AreaDesignatorEngine instance = new AreaDesignatorEngine();

	private AreaDesignatorEngine() {
		// Registers the AreaDesignator typedef, backed by an IEM string engine.
		super("AreaDesignator",
				new StringTypeEngine(
					ExchangeModelType.IEM, 
					0, 
					10, 
					false, 
					true, 
					null, 
					null)
		);
	}

}
