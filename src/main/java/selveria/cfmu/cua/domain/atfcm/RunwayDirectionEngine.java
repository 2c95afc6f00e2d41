/*
 * Defines the RunwayDirection string typedef as one shared instance whose IEM string engine takes
 * two digits followed by exactly one upper-case letter or one space.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RunwayDirectionEngine extends TypedefEngine
{
    
    public final static RunwayDirectionEngine instance = new RunwayDirectionEngine();
    
    private RunwayDirectionEngine()
    {
        // The suffix is required, so 09L fits the pattern while a bare 09 does not;
        // RunwayData.runwayDir is checked with this engine.
        super("RunwayDirection",
              new StringTypeEngine(ExchangeModelType.IEM,
                                   null,
                                   null,
                                   false,
                                   false,
                                   "([0-9]{2}([A-Z]|( )))",
                                   " once the character sequence of two digits 0 to 9 followed by once either one upper case letter A to Z or one character ' '"));
    }
}
