package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * <p>
 * Typedef engine for the Latitude Angle: a string of exactly six digits.
 * </p>
 */
@SuppressWarnings("all")
public final class Latitude_Angle_DataTypeEngine extends TypedefEngine {

  public final static Latitude_Angle_DataTypeEngine instance = new Latitude_Angle_DataTypeEngine();
  
  private Latitude_Angle_DataTypeEngine() {
  	// The length must be exactly 6 and the pattern allows only digits. For example, "451230"
  	// passes, while "45123" and "45123N" fail.
  	super("Latitude_Angle_DataType", new StringTypeEngine(ExchangeModelType.IEM, 6, 6, false, true, "[0-9]*", null));
  }  

}
