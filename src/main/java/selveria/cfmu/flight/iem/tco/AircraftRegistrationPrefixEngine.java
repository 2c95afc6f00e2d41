/*
 * Defines the single shared typedef engine named AircraftRegistrationPrefix, whose values are
 * checked by a string type engine built for the IEM exchange model.
 */
package selveria.cfmu.flight.iem.tco;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftRegistrationPrefixEngine extends TypedefEngine {
	public static final AircraftRegistrationPrefixEngine instance = new AircraftRegistrationPrefixEngine();

	/**
	 * The private constructor leaves the static instance as the only object of this class.
	 */
	private AircraftRegistrationPrefixEngine() {
		super("AircraftRegistrationPrefix", new StringTypeEngine(ExchangeModelType.IEM, 0, 4, false, true, null, null));
	}
}
