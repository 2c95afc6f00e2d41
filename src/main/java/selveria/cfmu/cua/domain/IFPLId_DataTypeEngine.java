/*
 * Defines the IFPLId_DataType typedef as an IEM string engine whose pattern accepts two capital
 * letters followed by eight digits, or nothing at all.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine instance for typedef IFPLId_DataType
 */
public final class IFPLId_DataTypeEngine extends TypedefEngine {

    public static final IFPLId_DataTypeEngine instance = new IFPLId_DataTypeEngine();

    private IFPLId_DataTypeEngine() {
        super("IFPLId_DataType",
                new StringTypeEngine(ExchangeModelType.IEM, 10, 10, false, true, "(?:[A-Z]{2}\\d{8})?", null));
    }
}
