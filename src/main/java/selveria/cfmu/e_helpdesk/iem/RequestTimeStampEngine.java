/*
 * Defines the "RequestTimeStamp" typedef as a singleton engine over a long engine built with null
 * bounds.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RequestTimeStampEngine extends TypedefEngine {
  public static final RequestTimeStampEngine instance=new RequestTimeStampEngine();
  private RequestTimeStampEngine() {
    super("RequestTimeStamp", new LongTypeEngine(null, null, false, false));
  }
}
