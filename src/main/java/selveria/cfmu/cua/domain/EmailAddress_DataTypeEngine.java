/*
 * Singleton typedef engine that binds the name EmailAddress_DataType to a StringTypeEngine for the
 * IEM exchange model; the private constructor leaves instance as the only object.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine for the EmailAddress_DataType typedef.
 */
@SuppressWarnings("all")
public final class EmailAddress_DataTypeEngine extends TypedefEngine {

    public static final EmailAddress_DataTypeEngine instance = new EmailAddress_DataTypeEngine();

    private EmailAddress_DataTypeEngine() {
        super("EmailAddress_DataType",
            new StringTypeEngine(ExchangeModelType.IEM, 0,Integer.MAX_VALUE,false,true,null,null));
    }
}
