package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * A named string typedef used for ConcentrationLevel values; the private constructor leaves
 * instance as the only object.
 */
public final class ConcentrationLevelValueEngine
    extends TypedefEngine
{

    /**
     * Access and clients should be able to use the type by calling methods on this constant
     * 
     */
    public static final ConcentrationLevelValueEngine instance = new ConcentrationLevelValueEngine();


    /**
     * Create a new instance.
     */
    private ConcentrationLevelValueEngine()
    {
        // The StringTypeEngine arguments decide which strings pass validation for every value
        // attribute that uses this typedef.
        super("ConcentrationLevelValue", new StringTypeEngine(ExchangeModelType.IEM, 1, 31, false, false,
            null, null));
    }
    
}
