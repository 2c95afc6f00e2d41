package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Singleton type engine for typedef RegulationId.
 */
public final class RegulationIdEngine extends TypedefEngine
{

    private RegulationIdEngine()
    {
        // The pattern admits ASCII letters and digits only, so an id containing spaces does not
        // match.
        super("RegulationId", new StringTypeEngine(ExchangeModelType.IEM, 1, 8, false, true, "[a-zA-Z0-9]*", null));
    }

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final RegulationIdEngine instance = new RegulationIdEngine();    

}
