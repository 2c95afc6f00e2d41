/*
 * Defines one shared typedef engine that binds the name GraphicCharacterGroup to a string type
 * engine for the IEM exchange model.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class GraphicCharacterGroupEngine
extends TypedefEngine
{
    public final static GraphicCharacterGroupEngine instance = new GraphicCharacterGroupEngine();

    /**
     * Private, so the static instance is the only one this class ever creates.
     */
    private GraphicCharacterGroupEngine()
    {
        super("GraphicCharacterGroup", new StringTypeEngine(ExchangeModelType.IEM, 0, 10000, false, true, null, null));
    }
}
