/*
 * Defines the typedef TCOAuthorisationId over an IEM StringTypeEngine. TCOAuthorisation.Engine
 * wraps it as the id attribute's type, and the id's rules come from the arguments given to that
 * string engine.
 */
package selveria.cfmu.flight.iem.tco;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TCOAuthorisationIdEngine extends TypedefEngine {

    /**
     * TCOAuthorisation.Engine reads this shared instance directly.
     */
    public static final TCOAuthorisationIdEngine instance =
            new TCOAuthorisationIdEngine();

    /**
     * The private constructor allows no instances other than the static one.
     */
    private TCOAuthorisationIdEngine() {
        super("TCOAuthorisationId",
                new StringTypeEngine(ExchangeModelType.IEM,
                        0,
                        50,
                        false,
                        true,
                        null,
                        null));
    }
}
