/*
 * Defines the AirNavigationUnitId type as a typedef over an IEM string engine, and exposes it as
 * one shared instance.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * String type engine definition for <code>AirNavigationUnitId</code>.
 */
public final class AirNavigationUnitIdEngine
    extends TypedefEngine
{

    /**
     * Single instance of the engine.
     */
    public static final AirNavigationUnitIdEngine instance = new AirNavigationUnitIdEngine();

    /**
     * Creates the engine.
     */
    private AirNavigationUnitIdEngine()
    {
        // The private constructor fixes the name and the string rules, so every user of instance
        // shares them.
        super("AirNavigationUnitId", new StringTypeEngine(ExchangeModelType.IEM,
                                                          1, 12, false, true, null, null));
    }

}
