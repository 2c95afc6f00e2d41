/*
 * Defines the Correspondent typedef over an IEM string engine built with the numeric arguments 0
 * and 25, offered through one shared instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CorrespondentEngine extends TypedefEngine {

    /**
     * Created once when the class loads; the private constructor prevents other instances.
     */
    public static final CorrespondentEngine instance = new CorrespondentEngine();

    private CorrespondentEngine() {
        super("Correspondent",
                new StringTypeEngine(
                        ExchangeModelType.IEM,
                        0,
                        25,
                        false,
                        true,
                        null,
                        null
                )
        );
    }
}
