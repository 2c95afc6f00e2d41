/*
 * Singleton typedef engine named "FIRICAOId", backed by an IEM string engine given the bounds 4
 * and 4 and the pattern [A-Z]*.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class FIRICAOIdEngine extends TypedefEngine
{
    public static final FIRICAOIdEngine instance = new FIRICAOIdEngine();

    private FIRICAOIdEngine()
    {
        super("FIRICAOId", new StringTypeEngine(ExchangeModelType.IEM, 4, 4, false, true, "[A-Z]*", null));
    }

}
