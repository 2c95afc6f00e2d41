/*
 * Typedef engine registering the QRUniqueId_DataType name over a string engine built with fixed
 * IEM settings; the single shared instance is reached through the static field.
 */
package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class QRUniqueId_DataTypeEngine extends TypedefEngine
{
	public static final QRUniqueId_DataTypeEngine instance = new QRUniqueId_DataTypeEngine();

	private QRUniqueId_DataTypeEngine()
	{
		super( "QRUniqueId_DataType", new StringTypeEngine( ExchangeModelType.IEM, 1, 52, false, true, null, null ) );
	}
}
