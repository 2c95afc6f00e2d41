/*
 * Defines the one shared "RouteCFMUId" typedef engine over an IEM string type that carries a regex
 * pattern.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RouteCFMUIdEngine extends TypedefEngine {

    public static final RouteCFMUIdEngine instance = new RouteCFMUIdEngine();

    // Private constructor: this class cannot be instanciated
    private RouteCFMUIdEngine() {
         // The pattern [A-Z0-9]{8,31} fully matches "ABC12345" but not "abc12345" or a 7-character
         // value.
         super("RouteCFMUId",
                 new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false, "[A-Z0-9]{8,31}", null));
    }
}
