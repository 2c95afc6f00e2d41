package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/** 
 * <p>The purpose of a TypedefEngine is to wrap a <code>TypeEngine</code>.
 * 
 * <p>Typedefs from the IDL can be kept as an engine in order to propagate restrictions to fields which aren't typed by simple IDL types.
 * 
 * @generated
 */
public final class PlanNumIdEngine extends TypedefEngine {
	/** PlanNumIdEngine.instance */
	public static final PlanNumIdEngine instance;

	/* Static Initialiser */
	static {
		instance = new PlanNumIdEngine();
	}

	/**
	 * <p>Construct a new <code>TypedefEngine</code>.
	 * <p>The constructor is marked private so only one instance can be provided for all engines.
	 */
	private PlanNumIdEngine() {
		super("PlanNumId", new IntTypeEngine(0, 100000000, false, false));
	}
}
