/*
 * Registers the FmpText string typedef as one shared engine wrapping an IEM string engine; the
 * 10000 passed matches the maxLength in the schema text above.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Engine to handle FmpText
 *
 * &lt;lang:simpleType name=&quot;FmpText&quot; type=&quot;stringType&quot; maxLength=&quot;10000&quot;&gt;
 * &lt;/lang:simpleType&gt;
 */
public final class FmpTextEngine extends TypedefEngine
{
	public static final FmpTextEngine instance = new FmpTextEngine();

	private FmpTextEngine()
	{
		super("FmpText", new StringTypeEngine(ExchangeModelType.IEM, 0, 10000, false, true, null, null));
	}
}
