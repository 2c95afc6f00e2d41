/*
 * Provides the one shared typedef engine for StayInformation_DataType, delegating to an IEM
 * StringTypeEngine built with the fixed arguments 0, 50, false, true and two nulls.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class StayInformation_DataTypeEngine extends TypedefEngine
{
    /**
     * Sole instance; the private constructor stops others from being made.
     */
    public static final StayInformation_DataTypeEngine instance = new StayInformation_DataTypeEngine();

    private StayInformation_DataTypeEngine()
    {
        super("StayInformation_DataType",
                new StringTypeEngine(ExchangeModelType.IEM, 0, 50, false, true, null, null));
    }
}
