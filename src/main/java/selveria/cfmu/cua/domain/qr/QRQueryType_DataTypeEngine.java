/*
 * Singleton typedef engine named QRQueryType_DataType that wraps an IEM string engine, through
 * which QRQuery's queryType attribute is validated, copied and diffed.
 */
package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class QRQueryType_DataTypeEngine extends TypedefEngine {

  public static final QRQueryType_DataTypeEngine instance = new QRQueryType_DataTypeEngine();

  private QRQueryType_DataTypeEngine() {
    super("QRQueryType_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 50, false, true, null, null));
  }

}
