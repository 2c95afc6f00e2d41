package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * <hr>
 * This Typedef defines a String that is Explicitly Typed as a TrafficVolumeId.
 *
 * <hr>
 */
public final class TrafficVolumeIdEngine extends TypedefEngine
{
	/**
	 * Singleton instance
	 */
	public final static TrafficVolumeIdEngine instance = new TrafficVolumeIdEngine();
	
    /**
     * Constructor
     */
    private TrafficVolumeIdEngine()
    {
    	// Typedef named TrafficVolumeId over an IEM string engine, used as the default engine for
    	// TrafficVolumeHeader's businessId.
    	super("TrafficVolumeId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false ,false, null, null));
    }
    
}
