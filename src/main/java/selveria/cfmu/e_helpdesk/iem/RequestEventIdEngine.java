/*
 * Sets up a typedef named RequestEventId that uses a LongTypeEngine, and shares it through a
 * single instance.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * The identification of a request event.
 */
public final class RequestEventIdEngine extends TypedefEngine {

    public static final RequestEventIdEngine instance = new RequestEventIdEngine();

    private RequestEventIdEngine() {
        super("RequestEventId", new LongTypeEngine(null, null, false, false));
    }
}
