/*
 * Defines the single shared typedef engine named CountryIcaoId, which delegates its checks to a
 * string type engine set up for the IEM exchange model.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CountryIcaoIdEngine extends TypedefEngine {
	public static final CountryIcaoIdEngine instance = new CountryIcaoIdEngine();

	private CountryIcaoIdEngine() {
		super("CountryIcaoId", new StringTypeEngine(ExchangeModelType.IEM, 0, 2, false, true, null, null));
	}
}
