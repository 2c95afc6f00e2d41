/*
 * Defines the IEM typedef AerodromeICAOId by wrapping the domain data type engine. Its values are
 * checked by that engine's rules, not by any rules defined here.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.engine.TypedefEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;

/**
 * Singleton typedef named AerodromeICAOId. It has the rules of the shared
 * AerodromeICAOId_DataTypeEngine, to which it defers.
 */
public final class AerodromeICAOIdEngine
extends TypedefEngine
{
	public static final AerodromeICAOIdEngine instance = new AerodromeICAOIdEngine();

	private AerodromeICAOIdEngine()
	{
		super("AerodromeICAOId", new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance));
	}

}
