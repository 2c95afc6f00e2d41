package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * 
 *                          <p/>
 *          SelectionCriteriaId allows to reference a particular SelectionCriteria in the alarm configuration data of SAFA.
 *          <p/>
 */
       
public final class SelectionCriteriaIdEngine extends TypedefEngine
{

   /**
    * The only instance, since the constructor is private.
    */
   public static final SelectionCriteriaIdEngine instance = new SelectionCriteriaIdEngine ();

   private SelectionCriteriaIdEngine ()
   {
      // SelectionCriteriaId is defined as an int, handled by IntTypeEngine.
      super("SelectionCriteriaId", new IntTypeEngine(null, null, false, false));
   }
   
}
