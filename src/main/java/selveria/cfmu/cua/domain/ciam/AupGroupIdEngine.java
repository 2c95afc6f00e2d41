/*
 * Registers the typedef "AupGroupId" as a singleton engine over an IEM string engine whose
 * optional arguments are null or false; AupGroup's aupGroupId attribute uses it.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AupGroupIdEngine extends TypedefEngine {

	public static final AupGroupIdEngine instance = new AupGroupIdEngine();

	private AupGroupIdEngine() {
		super("AupGroupId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
	}

}
