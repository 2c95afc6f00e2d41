/*
 * Registers the ProcedureDataType_ADEXP typedef as an IEM string type, exposed through one
 * instance that the private constructor builds at class load.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Typedef <code>ProcedureDataType_ADEXP</code> engine implementation.
 */
public final class ProcedureDataType_ADEXPEngine extends TypedefEngine {

    /**
     * The Singleton instance.
     */
    public static final ProcedureDataType_ADEXPEngine instance = new ProcedureDataType_ADEXPEngine();

    /**
     * Hidden default constructor.
     */
    private ProcedureDataType_ADEXPEngine() {
        // The arguments mirror ProcedureDataType exactly, so a change meant for both typedefs must
        // be made in both constructors.
        super("ProcedureDataType_ADEXP", new StringTypeEngine(ExchangeModelType.IEM, 0, 7, false, true, null, null));
    }

}
