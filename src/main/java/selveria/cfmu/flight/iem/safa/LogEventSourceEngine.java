/*
 * Defines the LogEventSource type as a typedef over an IEM string type engine, created once by its
 * private constructor and reached only through the static instance.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine for type LogEventSource.
 */
public final class LogEventSourceEngine extends TypedefEngine {

	public static final LogEventSourceEngine instance = new LogEventSourceEngine();
	
	
	private LogEventSourceEngine() {
		super("LogEventSource", new StringTypeEngine(ExchangeModelType.IEM, 0, 10, false, true, null, null));
	}
	
}
