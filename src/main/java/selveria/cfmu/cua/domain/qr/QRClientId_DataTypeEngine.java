/*
 * Declares a singleton typedef engine named after QRClientId_DataType, which wraps an IEM string
 * type engine built with fixed constructor arguments; the private constructor leaves the shared
 * instance as the only one.
 */
package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Default binding TypeEngine object for  <code>selveria.cfmu.cua.domain.qr.QRClientId_DataType</code>
 */
public final class QRClientId_DataTypeEngine extends TypedefEngine {

    public static final QRClientId_DataTypeEngine instance = new QRClientId_DataTypeEngine();

    private QRClientId_DataTypeEngine() {
        super("QRClientId_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 10, false, true, null, null));
    }
}
