/*
 * Singleton typedef engine for AircraftAddress that wraps an IEM string engine given the pattern
 * [A-F0-9]*, which matches only uppercase hexadecimal characters; callers use the static instance.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Type Engine for AircraftAddress
 */
public final class AircraftAddressEngine
  extends TypedefEngine
{
  private AircraftAddressEngine()
  {
    super("AircraftAddress",new StringTypeEngine(ExchangeModelType.IEM,6,6,false,true,"[A-F0-9]*",null));
  }
  public static final AircraftAddressEngine instance = new AircraftAddressEngine();

}
