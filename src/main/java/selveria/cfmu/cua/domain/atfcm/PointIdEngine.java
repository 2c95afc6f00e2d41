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
public final class PointIdEngine extends TypedefEngine {
	/** PointIdEngine.instance */
	public static final PointIdEngine instance;

	/* Static Initialiser */
	static {
		instance = new PointIdEngine();
	}

	/**
	 * <p>Construct a new <code>TypedefEngine</code>.
	 * <p>The constructor is marked private so only one instance can be provided for all engines.
	 */
	private PointIdEngine() {
		super("PointId", new StringTypeEngine(ExchangeModelType.IEM, 0, 5, false, true, null, null));
	}
}
