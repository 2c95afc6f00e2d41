package selveria.cfmu.css.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine for typedef CFNAndSuffix.<br>
 * <i><b>Description</b>: Allows to define CFN with an optional suffix.<br>
 * <b>Pattern</b>: defines a string made of 1 to 4 digits followed by a
 * character between A and Z or no character.<br>
 * </i>
 */
public final class CFNAndSuffixEngine extends TypedefEngine
{
    public static final CFNAndSuffixEngine instance = new CFNAndSuffixEngine();

    private CFNAndSuffixEngine()
    {
        // The bounds 1 and 5 agree with the pattern: one digit is the shortest value, and four
        // digits plus a letter, such as "1234Z", the longest.
        super("CFNAndSuffix",
              new StringTypeEngine(ExchangeModelType.IEM,
                                   1,
                                   5,
                                   false,
                                   true,
                                   "[0-9]{1,4}[A-Z]{0,1}",
                                   null));
    }
}
