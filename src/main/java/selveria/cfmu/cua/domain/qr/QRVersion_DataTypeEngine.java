/*
 * Typedef engine registering the QRVersion_DataType name over a string engine; its settings match
 * the unique-id engine's except the third constructor argument, 50 in place of 52.
 */
package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class QRVersion_DataTypeEngine extends TypedefEngine
{
	public static final QRVersion_DataTypeEngine instance = new QRVersion_DataTypeEngine();

	private QRVersion_DataTypeEngine()
	{
		super( "QRVersion_DataType", new StringTypeEngine( ExchangeModelType.IEM, 1, 50, false, true, null, null ) );
	}
}
