/*
 * Provides the single shared TrafficVolumeId typedef engine, which wraps an IEM string engine and
 * is used for TrafficVolumeDefinition's tvId.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TrafficVolumeIdEngine
    extends TypedefEngine
{

    public static final TrafficVolumeIdEngine instance = new TrafficVolumeIdEngine();

    /**
     * The private constructor makes instance the only object of this class.
     */
    private TrafficVolumeIdEngine()
    {

        super("TrafficVolumeId",
              new StringTypeEngine(ExchangeModelType.IEM,
                                   1,
                                   8,
                                   false,
                                   true,
                                   null,
                                   null));
    }
}
