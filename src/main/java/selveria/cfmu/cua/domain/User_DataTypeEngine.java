/*
 * Singleton typedef engine that registers the name "User_DataType" over a string type engine built
 * for the IEM model with fixed parameters.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class User_DataTypeEngine extends TypedefEngine {
      public static final User_DataTypeEngine instance = new User_DataTypeEngine();

      private User_DataTypeEngine() {
          super("User_DataType", new StringTypeEngine(ExchangeModelType.IEM, 1, 10, false, true, null, null));
      }
}
