package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Regulation CFMU Identification.
 * <p>
 * <b>DESCRIPTION:</b>
 * The identification of a regulation.
 * <b>FORMAT:</b>
 * String (1..8) of characters <code>A-Z</code> and <code>0-9</code>.
 */
public final class RegulationCFMUIdEngine extends TypedefEngine {

    public static final RegulationCFMUIdEngine instance = new RegulationCFMUIdEngine();

    private RegulationCFMUIdEngine() {
        // The length bounds 1 and 8 reject the empty string that the * in the pattern would
        // accept. For example, "AB12" matches, while "ab12" fails the pattern.
        super(
            "RegulationCFMUId",
            new StringTypeEngine(
                ExchangeModelType.IEM,
                Integer.valueOf(1),
                Integer.valueOf(8),
                false,
                true,
                "[A-Z0-9]*",
                null));
    }
}
