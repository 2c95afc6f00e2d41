/*
 * Registers a singleton typedef named RouteIndicator whose values are strings checked by an IEM
 * StringTypeEngine built with fixed constructor arguments.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RouteIndicatorEngine extends TypedefEngine {
	
	public static final RouteIndicatorEngine instance = new RouteIndicatorEngine();
	
	private RouteIndicatorEngine() { 
		super("RouteIndicator",
				new StringTypeEngine(ExchangeModelType.IEM,0,1,false,true,null,null)); 
	}
}
