package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/** The PointCFMUIdEngine class provides the definition for the
validation requirements for a PointCFMUId. */

public final class PointCFMUIdEngine
extends TypedefEngine
{
    /** The PointCFMUIdEngine instance for use type checking a PointCFMUId */
    public final static PointCFMUIdEngine  instance = 
    					new PointCFMUIdEngine();

    /**
     * Creates a new PointCFMUIdEngine.
     */
    private PointCFMUIdEngine()
    {
        // The pattern allows 2 to 13 characters from A-Z, 0-9, slash and space. "AB/12" fits it;
        // "ab", a single character and any 14-character value do not.
        super(
        	"PointCFMUId",
            new StringTypeEngine(ExchangeModelType.IEM,
                								null,
				                                null,
				                                false,
                								false,
                								"[A-Z0-9/ ]{2,13}",
                								null));
   }
}
