/*
 * Defines the AnmRemarkDescription typedef as one shared instance over an IEM string engine.
 * Unlike the TV description engine, it passes no pattern or message.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AnmRemarkDescriptionEngine extends TypedefEngine
{
   public final static AnmRemarkDescriptionEngine instance = new AnmRemarkDescriptionEngine();

   private AnmRemarkDescriptionEngine()
   {
      super("AnmRemarkDescription", new StringTypeEngine(ExchangeModelType.IEM, 0, 128, false, true, null, null));
   }
}
