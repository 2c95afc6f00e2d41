/*
 * Declares the typedef named NetworkAddress_DataType as a singleton wrapping an IEM string type
 * engine; NetworkAddress.Engine uses it to type the address attribute.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class NetworkAddress_DataTypeEngine extends TypedefEngine {

    public static final NetworkAddress_DataTypeEngine instance = new NetworkAddress_DataTypeEngine();

    private NetworkAddress_DataTypeEngine() {
        super("NetworkAddress_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 8, false, true, null, null));
    }
}
