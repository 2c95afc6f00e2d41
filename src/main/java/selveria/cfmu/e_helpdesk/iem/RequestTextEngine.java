/*
 * Defines the "RequestText" typedef as a singleton engine over an IEM string engine configured
 * with the bounds 0 and 1000.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RequestTextEngine extends TypedefEngine {
  public static final RequestTextEngine instance=new RequestTextEngine();
  private RequestTextEngine() {
    super("RequestText", new StringTypeEngine(ExchangeModelType.IEM,0,1000,false,true,null,null));
  }
}
