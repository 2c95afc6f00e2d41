/*
 * Declares one shared engine for the RestrictionID typedef, which treats values as IEM strings
 * checked against a letters-and-digits pattern.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RestrictionIDEngine extends TypedefEngine {
    public static final RestrictionIDEngine instance = new RestrictionIDEngine();
    private RestrictionIDEngine () {
        // For example, "LFPG1" fits the pattern and "LF-PG" does not, because of the hyphen. Any
        // value longer than ten characters also fails.
        super ("RestrictionID", new StringTypeEngine (ExchangeModelType.IEM, null, null, false, false,
                "([a-zA-Z]|[0-9]){1,10}",
                " one to ten times either one lower or upper case letter A to Z or one digit 0 to 9"));
    }
}
