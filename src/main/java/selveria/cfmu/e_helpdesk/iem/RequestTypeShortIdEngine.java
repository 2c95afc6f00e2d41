package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * An +TypeEngine+ is the computational representation of typeDef in the IEM.
 */
public final class RequestTypeShortIdEngine
   extends TypedefEngine
{

   private RequestTypeShortIdEngine()
   {
      // The typedef "RequestTypeShortId" is validated as a short.
      super("RequestTypeShortId", new ShortTypeEngine(null, null, false, false));
   }

   public final static RequestTypeShortIdEngine instance = new RequestTypeShortIdEngine();
}
// End of file
