/*
 * Defines the typedef engine named "NavPointId", a string type engine for the IEM exchange model
 * built with the arguments below; the constructor is private, so the static instance is the only
 * one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NavPointIdEngine extends TypedefEngine {

    public static final NavPointIdEngine instance = new NavPointIdEngine();

    private NavPointIdEngine() {

        super(
                "NavPointId",
                new StringTypeEngine(
                        ExchangeModelType.IEM,
                        0,
                        5,
                        false,
                        true,
                        null,
                        null
                )
        );

    }
}
