/*
 * Defines the EHRuleUid typedef as an integer type whose engine receives the bounds 0 and
 * 1000000000, exposed through one shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class EHRuleUidEngine extends TypedefEngine {

    public static final EHRuleUidEngine instance = new EHRuleUidEngine();

    private EHRuleUidEngine() {
        super("EHRuleUid", new IntTypeEngine(0, 1000000000, false, false));
    }
}
