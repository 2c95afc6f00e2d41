/*
 * Maps the name ReferenceLocationId to a plain IEM string type. The single engine is created
 * during class initialisation and shared through the static field.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Singleton typedef named ReferenceLocationId over an IEM string engine. The private constructor
 * keeps instance unique.
 */
public final class ReferenceLocationIdEngine
extends TypedefEngine
{
	public static final ReferenceLocationIdEngine instance = new ReferenceLocationIdEngine();

	private ReferenceLocationIdEngine()
	{
		super("ReferenceLocationId", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
	}

}
