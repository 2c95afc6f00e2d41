package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SsrMode3ACodeEngine extends TypedefEngine {
		
	/**
	 * Singleton instance of the <code>TypedefEngine</code> for the enclosing
	 * type.
	 */
	public static final SsrMode3ACodeEngine instance = new SsrMode3ACodeEngine();
	
	private SsrMode3ACodeEngine() {
		// Values must fit the pattern of four octal digits, such as "7000".
		super("SsrMode3ACode", new StringTypeEngine(
      ExchangeModelType.IEM,
      null, null,
      false, false,
      "[0-7]{4}", null));
	}

}
