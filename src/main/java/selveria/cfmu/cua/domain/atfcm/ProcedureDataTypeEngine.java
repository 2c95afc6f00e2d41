/*
 * Registers the ProcedureDataType typedef as an IEM string type. It is reachable only through the
 * single instance made when the class loads, since the constructor is private.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef <code>ProcedureDataType</code> engine implementation.
 */
public final class ProcedureDataTypeEngine extends TypedefEngine {

    /**
     * The Singleton instance.
     */
    public static final ProcedureDataTypeEngine instance = new ProcedureDataTypeEngine();

    /**
     * Hidden default constructor.
     */
    private ProcedureDataTypeEngine() {
        // Uses the same string engine settings as ProcedureDataType_ADEXP, so the two typedefs
        // differ only in name.
        super("ProcedureDataType", new StringTypeEngine(ExchangeModelType.IEM, 0, 7, false, true, null, null));
    }

}
