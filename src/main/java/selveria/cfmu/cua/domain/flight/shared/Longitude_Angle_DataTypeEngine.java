/*
 * Defines the single typedef engine for longitude angle values. It is named
 * Longitude_Angle_DataType and backed by an IEM string engine whose pattern is a run of decimal
 * digits.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class Longitude_Angle_DataTypeEngine
    extends TypedefEngine
{
    public static final Longitude_Angle_DataTypeEngine instance =
        new Longitude_Angle_DataTypeEngine();

    private Longitude_Angle_DataTypeEngine()
    {
        // The private constructor and the static instance make this the only instance, the one
        // that Longitude.Engine wraps for the angle attribute.
        super("Longitude_Angle_DataType", new StringTypeEngine(
                                                               ExchangeModelType.IEM,
                                                               6,
                                                               7,
                                                               false,
                                                               true,
                                             "[0-9]*",
                                                               null));
    }

    
}
