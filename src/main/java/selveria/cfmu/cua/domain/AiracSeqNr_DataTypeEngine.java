/*
 * Binds the typedef name AiracSeqNr_DataType to one int engine, which is shared through an eagerly
 * built singleton.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AiracSeqNr_DataTypeEngine extends TypedefEngine
{
	public static final AiracSeqNr_DataTypeEngine instance = new AiracSeqNr_DataTypeEngine();

	private AiracSeqNr_DataTypeEngine()
	{
		// Uses an IntTypeEngine given 0 and 10000 instead of a string engine.
		super("AiracSeqNr_DataType", new IntTypeEngine(0, 10000, false, false));
	}

}

// end of AiracSeqNr_DataTypeEngine.java
