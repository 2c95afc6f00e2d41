/*
 * Provides the single shared typedef engine SystemParameterValue_DataType, wrapping an IEM string
 * engine, which SystemParameter uses to validate its value.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SystemParameterValue_DataTypeEngine extends TypedefEngine
{
  public static final SystemParameterValue_DataTypeEngine instance = new SystemParameterValue_DataTypeEngine();

  private SystemParameterValue_DataTypeEngine()
  {
    // Differs from the name typedef only in its numeric arguments, 0 and 200 instead of 1 and 50.
    super( "SystemParameterValue_DataType",
           new StringTypeEngine( ExchangeModelType.IEM, 0, 200, false, true, null, null ) );
  }
}
