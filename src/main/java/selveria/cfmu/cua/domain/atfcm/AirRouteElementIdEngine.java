/*
 * Defines the typedef named AirRouteElementId as a string type for the IEM exchange model, reached
 * only through the eagerly created singleton instance because the constructor is private.
 */
package selveria.cfmu.cua.domain.atfcm;

public final class AirRouteElementIdEngine extends selveria.cfmu.common.em.engine.TypedefEngine
{
	public static final AirRouteElementIdEngine instance = new AirRouteElementIdEngine();
	
	private AirRouteElementIdEngine() {
		super(
				"AirRouteElementId", 
				new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
				        0, 
				        15, 
				        false, 
				        true, 
				        null, 
				        null));
	}
}
