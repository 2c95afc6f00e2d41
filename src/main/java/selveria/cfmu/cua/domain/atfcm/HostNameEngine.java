/*
 * Provides the one shared engine for the HostName typedef, which wraps an IEM string engine set up
 * with a pattern that admits only uppercase letters and digits.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Host name engine 
 */
public final class HostNameEngine extends TypedefEngine {

    /** Unique instance of the engine */
    public static final HostNameEngine instance = new HostNameEngine();

    private HostNameEngine() {
	super("HostName", 
		new StringTypeEngine(ExchangeModelType.IEM, 0, 64, false, true, 
			"[A-Z0-9]*", null));
    }
}
