package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/** 
 * <p>The purpose of a TypedefEngine is to wrap a <code>TypeEngine</code>.
 * 
 * <p>Typedefs from the IDL can be kept as an engine in order to propagate restrictions to fields which aren't typed by simple IDL types.
 * 
 * @generated
 */
public final class PlanIdEngine extends TypedefEngine {
	/** PlanIdEngine.instance */
	public static final PlanIdEngine instance;

	/* Static Initialiser */
	static {
		instance = new PlanIdEngine();
	}

	/**
	 * <p>Construct a new <code>TypedefEngine</code>.
	 * <p>The constructor is marked private so only one instance can be provided for all engines.
	 */
	private PlanIdEngine() {
		super("PlanId", new StringTypeEngine(ExchangeModelType.IEM, 0, 14, false, true, null, null));
	}
}
