/*
 * Defines the single Comment typedef instance, wrapping a multi-valued IEM string engine built
 * with arguments 0 and 250; the private constructor prevents further instances.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CommentEngine extends TypedefEngine {

  public static final CommentEngine instance = new CommentEngine();

 private CommentEngine() {
    super("Comment", new StringTypeEngine(ExchangeModelType.IEM, 0, 250, false/*optional*/, 
                         true/*multi-valued*/, null/*pattern*/, null/*values*/));
  }
}
