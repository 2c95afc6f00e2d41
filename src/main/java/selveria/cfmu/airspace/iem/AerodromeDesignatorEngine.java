/*
 * Maps the name AerodromeDesignator to a plain IEM string type. The one engine is built when the
 * class initialises, and callers reach it only through its static field.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Singleton typedef named AerodromeDesignator over an IEM string engine. The private constructor
 * keeps instance unique.
 */
public final class AerodromeDesignatorEngine
extends TypedefEngine
{
	public static final AerodromeDesignatorEngine instance = new AerodromeDesignatorEngine();

	private AerodromeDesignatorEngine()
	{
		super("AerodromeDesignator", new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
	}

}
