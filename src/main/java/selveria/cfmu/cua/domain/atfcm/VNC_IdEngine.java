/*
 * Holds the one shared engine for the VNC_Id typedef, an IEM string type whose engine receives the
 * pattern of zero to 40 letters, digits or underscores.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class VNC_IdEngine extends TypedefEngine {

	public static final VNC_IdEngine instance = new VNC_IdEngine();

	private VNC_IdEngine() {
		super("VNC_Id", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, "[a-zA-Z0-9_]{0,40}", null));
	}
}
