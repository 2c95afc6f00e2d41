/*
 * Singleton typedef named ExemptionCriteriaId over an int type engine, which
 * ExemptionCriteria.Engine uses as the type of the sequence-number attribute.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class ExemptionCriteriaIdEngine
  extends TypedefEngine
{
  public static final ExemptionCriteriaIdEngine instance = new ExemptionCriteriaIdEngine();

  private ExemptionCriteriaIdEngine()
  {
    super("ExemptionCriteriaId",
          new IntTypeEngine(null,
                            null,
                            false,
                            false));
  }
}
