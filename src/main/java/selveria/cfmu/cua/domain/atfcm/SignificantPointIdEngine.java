/*
 * Provides the singleton typedef engine named SignificantPointId, which wraps a string type engine
 * for the IEM exchange model; the private constructor makes instance the only way to reach it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SignificantPointIdEngine extends TypedefEngine {
    public static final SignificantPointIdEngine instance = new SignificantPointIdEngine();

    private SignificantPointIdEngine() {
        super( "SignificantPointId",
               new StringTypeEngine( ExchangeModelType.IEM,
                                     0,
                                     5,
                                     false,
                                     true,
                                     null,
                                     null ) );
    }
}
