/*
 * Declares the AircraftICAOId typedef as a string type of 2 to 7 characters drawn only from A-Z
 * and 0-9.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AircraftICAOIdEngine extends TypedefEngine {
	public final static AircraftICAOIdEngine instance = new AircraftICAOIdEngine();
	private AircraftICAOIdEngine() {
		// For example, "ABC123" fits in length and pattern, "A" is too short, and "ab12" breaks
		// the pattern.
		super("AircraftICAOId",
			  new StringTypeEngine(ExchangeModelType.IEM,
								   /*minLength*/ 2,
								   /*maxLength*/ 7,
								   /*showEmpty*/ false,
								   /*showNull */ true,
								   /*textPattern*/ "[A-Z0-9]*",
								   /*descriptionText*/ null));
	}
}
