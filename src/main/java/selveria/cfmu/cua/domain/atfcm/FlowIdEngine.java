/*
 * Defines the string typedef named FlowId; Flow's engine wraps its shared instance in a
 * TypedefTypeEngine to build the engine for Flow's flowId attribute.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FlowIdEngine extends TypedefEngine
{
    /**
     * The private constructor makes this the only instance, so every user shares it.
     */
    public static final FlowIdEngine instance = new FlowIdEngine();

    private FlowIdEngine() {
        // Hands the typedef name and its underlying IEM string type engine to the TypedefEngine
        // base.
        super(
            "FlowId",
            new StringTypeEngine(ExchangeModelType.IEM,
                                 0x0,
                                 8,
                                 false,
                                 true,
                                 null,
                                 null
                                 )
        );
    }
}
