package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * 
 * The ArcidFilterEngine class is the typedef engine for instances of the ArcidFilter typedef.
 * 
 */

public final class ArcidFilterEngine extends TypedefEngine {

	/**
	 * The only instance, since the constructor is private.
	 */
	public static final ArcidFilterEngine instance = new ArcidFilterEngine();

	private ArcidFilterEngine() {
		// Registers the ArcidFilter typedef, backed by an IEM string engine.
		super("ArcidFilter",
				new StringTypeEngine(
					ExchangeModelType.IEM, 
					0, 
					7, 
					false, 
					true, 
					null, 
					null)
		);
	}

}
