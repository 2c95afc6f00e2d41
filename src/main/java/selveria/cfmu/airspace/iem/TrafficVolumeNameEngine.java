package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * <hr>
 * This Typedef represents the String primitive Typedef known as TrafficVolumeName.
 * <hr>
 */
public final class TrafficVolumeNameEngine extends TypedefEngine
{
	/**
	 * Singleton instance
	 */
	public final static TrafficVolumeNameEngine instance = new TrafficVolumeNameEngine();
	
    /**
     * Constructor
     */
    private TrafficVolumeNameEngine()
    {
    	// Typedef named TrafficVolumeName over an IEM string engine, used as the default engine
    	// for TrafficVolumeHeader's name.
    	super("TrafficVolumeName", new StringTypeEngine(ExchangeModelType.IEM, null, null, false ,false, null, null));
    }
    
}
