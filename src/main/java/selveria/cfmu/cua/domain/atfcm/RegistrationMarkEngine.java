/*
 * Exposes a singleton typedef engine named RegistrationMark that delegates its checks to an IEM
 * string type engine.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RegistrationMarkEngine extends TypedefEngine
{

	public static final RegistrationMarkEngine instance = new RegistrationMarkEngine();

	/**
	 * The private constructor keeps instance as the only engine.
	 */
	private RegistrationMarkEngine()
	{
		super("RegistrationMark", new StringTypeEngine(ExchangeModelType.IEM, 0, 7, false, true, null, null));
	}
}
