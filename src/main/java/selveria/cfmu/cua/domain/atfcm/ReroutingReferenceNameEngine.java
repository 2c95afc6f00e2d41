/*
 * Provides the single shared typedef engine registered under the name ReroutingReferenceName. It
 * delegates value handling to a StringTypeEngine built for the IEM exchange model with the fixed
 * arguments below, and its private constructor keeps the instance unique.
 */
package selveria.cfmu.cua.domain.atfcm;

public final class ReroutingReferenceNameEngine extends selveria.cfmu.common.em.engine.TypedefEngine
{
	public static final ReroutingReferenceNameEngine instance= new ReroutingReferenceNameEngine();

	private ReroutingReferenceNameEngine()
	{
		super("ReroutingReferenceName",
			  new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
				                                                     0,
				                                                     14,
						                                             false,
						                                             true,
						                                             null,
						                                             null));
	}
}
