/*
 * Defines one shared typedef engine named "DBEPointId" over an IEM StringTypeEngine, passing 0 and
 * Integer.MAX_VALUE where the release id engine above passes null.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class DBEPointIdEngine extends TypedefEngine {

    public static final DBEPointIdEngine instance = new DBEPointIdEngine();

    /**
     * The private constructor makes instance the only DBEPointIdEngine.
     */
    private DBEPointIdEngine() {
        super(
            "DBEPointId",
            new StringTypeEngine(
                ExchangeModelType.IEM,
                0,
                Integer.MAX_VALUE,
                false,
                true,
                null,
                null
            )
        );
    }

}
