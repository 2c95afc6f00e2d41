/*
 * Provides the single shared typedef engine SystemParameterName_DataType, wrapping an IEM string
 * engine, which SystemParameter uses to validate its name.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class SystemParameterName_DataTypeEngine extends TypedefEngine
{
  public static final SystemParameterName_DataTypeEngine instance = new SystemParameterName_DataTypeEngine();

  /**
   * Private, so instance is the only one.
   */
  private SystemParameterName_DataTypeEngine()
  {
    super( "SystemParameterName_DataType",
           new StringTypeEngine( ExchangeModelType.IEM, 1, 50, false, true, null, null ) );
  }
}
