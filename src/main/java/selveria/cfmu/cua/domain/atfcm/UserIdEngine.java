/*
 * Holds the one shared engine for the UserId typedef; the private constructor leaves instance as
 * the only way to reach it, and the wrapped string engine carries the value constraints.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class UserIdEngine extends TypedefEngine {

	public static final UserIdEngine instance = new UserIdEngine();

	private UserIdEngine() {
		// Typedef UserId over an IEM string engine.
		super("UserId", new StringTypeEngine(ExchangeModelType.IEM, 0, 8, false, true, null, null));
	}
}
