/*
 * Registers one shared typedef engine named MessageText whose values are handled by a
 * StringTypeEngine for the IEM model; the private constructor keeps instance the only one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class MessageTextEngine
    extends TypedefEngine {

    /**
     * Engine for MessageText.
     */
    public static final MessageTextEngine instance = new MessageTextEngine();

    private MessageTextEngine() {
        super("MessageText",
            new StringTypeEngine(ExchangeModelType.IEM, 0, 20, false, true, null, null));
    }

}
