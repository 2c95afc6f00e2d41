/*
 * Defines the typedef engine named "Name" as a string type engine for the IEM exchange model,
 * built with the arguments below; the private constructor leaves the static instance as the only
 * one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NameEngine extends TypedefEngine {

    public static final NameEngine instance = new NameEngine();

    private NameEngine() {

        super(
                "Name",
                new StringTypeEngine(
                        ExchangeModelType.IEM,
                        0,
                        40,
                        false,
                        true,
                        null,
                        null
                )
        );

    }
}
