/*
 * Defines the RegulationId typedef as a string type for the IEM model, constrained by a pattern
 * and paired with a message explaining it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RegulationIdEngine extends TypedefEngine 
{
  public static final  RegulationIdEngine instance = new RegulationIdEngine();
  
  private RegulationIdEngine()
  { 
    // By the pattern alone, "AB12C" fits: a leading letter, B through [A-Z0-9]*, two digits, then
    // one optional letter.
    super("RegulationId",new StringTypeEngine(ExchangeModelType.IEM,
    			0,
          8,
          false,
          true,
          "[A-Z][A-Z0-9]*[0-9]{2}[A-Z]{0,1}[ ]*",
          "Id needs to start with a letter and ends with the start date of a regulation(2 digits) optionally followed by one more letter. Only digits and letters are allowed"));
  }
}
