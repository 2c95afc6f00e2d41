/*
 * Describes the typedef "EHUserMatchRequestType" as a string type of the IEM exchange model,
 * shared through one static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class EHUserMatchRequestTypeEngine extends TypedefEngine {

   /**
    * The instance of this engine.
    */
   public static final EHUserMatchRequestTypeEngine instance = new EHUserMatchRequestTypeEngine();

   /**
    * Singleton.
    */
   private EHUserMatchRequestTypeEngine() {
      // Runs once, when the static instance is initialised; being private, it stops other code
      // from creating more engines.
      super("EHUserMatchRequestType", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
   }
}
