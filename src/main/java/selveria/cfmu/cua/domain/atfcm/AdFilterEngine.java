/*
 * Defines the string-based type named "AdFilter" by wrapping an IEM string type engine in a
 * typedef engine. The private constructor means the shared static instance is the only one, and
 * other engines refer to the type through it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * An engine for the type <code>AdFilter</code>.
 *
 */
public final class AdFilterEngine extends TypedefEngine {

    public final static AdFilterEngine instance = new AdFilterEngine();

    private AdFilterEngine() {
        // The numeric, boolean and null arguments configure the wrapped string engine. This
        // constructor is their only setting, so any change to them applies to every AdFilter
        // attribute.
        super(
                "AdFilter",
                new StringTypeEngine(
                        ExchangeModelType.IEM,
                        0,
                        4,
                        false,
                        true,
                        null,
                        null
                )
        );
    }

}
