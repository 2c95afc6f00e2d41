package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Named "FlowId" typedef over an IEM string engine, passing no further limits or settings.
 */
public final
class FlowIdEngine
extends TypedefEngine
{
	/** The singleton instance of this class.
	 */
	public static final FlowIdEngine instance = new FlowIdEngine();


	/** Creates the sole instance of this class. */
	private
	FlowIdEngine() {
		super("FlowId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
	}
	
}
