/*
 * Registers the ResponseText typedef as a named wrapper around an IEM string engine, exposed
 * through one shared instance. The comment engine in ResponseForCFMU uses the same string engine
 * arguments but with lower bound 0.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Specialization of TypedefEngine for the ResponseText type, a string constrained to lengths 1 to 1000.
 */
public final class ResponseTextEngine extends TypedefEngine {
     /**
      * The private constructor leaves this as the only instance.
      */
     public static final ResponseTextEngine instance = new ResponseTextEngine();
     
    private ResponseTextEngine() {
        super("ResponseText", new StringTypeEngine(ExchangeModelType.IEM, 1, 1000,
                                                   false,
                                                   true,
                                                   null, null));
    }
}
