/*
 * Defines the RunwayId string typedef as one shared instance; its pattern differs from
 * RunwayDirection's only in making the letter-or-space after the two digits optional.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RunwayIdEngine extends TypedefEngine
{
    
    public final static RunwayIdEngine instance = new RunwayIdEngine();
    
    private RunwayIdEngine()
    {
        // {0,1} makes the suffix optional, so both 09 and 09L fit the pattern.
        super("RunwayId",
              new StringTypeEngine(ExchangeModelType.IEM,
                                   null,
                                   null,
                                   false,
                                   false,
                                   "([0-9]{2}([A-Z]|( )){0,1})",
                                   " once the character sequence of two digits 0 to 9 followed by none or onces either one upper case letter A to Z or one character ' '"));
    }
}
