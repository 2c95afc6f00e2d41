/*
 * Defines the IEM typedef TrafficVolumeSetId on top of the atfcm engine, reached through the
 * shared static instance.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.TypedefEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;

/**
 * Singleton typedef named TrafficVolumeSetId. It has the rules of the atfcm
 * TrafficVolumeSetIdEngine, to which it defers.
 */
public final class TrafficVolumeSetIdEngine
extends TypedefEngine
{
	public static final TrafficVolumeSetIdEngine instance = new TrafficVolumeSetIdEngine();

	private TrafficVolumeSetIdEngine()
	{
		// The qualified name is required because this class has the same simple name as the atfcm
		// engine it wraps.
		super("TrafficVolumeSetId", new TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.TrafficVolumeSetIdEngine.instance));
	}

}
