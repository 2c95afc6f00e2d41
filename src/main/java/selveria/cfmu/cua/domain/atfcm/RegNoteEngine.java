/*
 * Singleton typedef engine naming the type RegNote over an IEM string type engine; the private
 * constructor keeps instance unique.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class RegNoteEngine extends TypedefEngine {
	public static final RegNoteEngine instance = new RegNoteEngine();

	private RegNoteEngine() {
		super("RegNote", new StringTypeEngine(ExchangeModelType.IEM, 0, 128, false, true, null, null));
	}
}
