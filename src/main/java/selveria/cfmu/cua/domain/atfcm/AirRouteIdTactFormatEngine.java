/*
 * Defines the typedef named AirRouteIdTactFormat as a string type for the IEM exchange model,
 * reached only through the eagerly created singleton instance because the constructor is private.
 */
package selveria.cfmu.cua.domain.atfcm;

public final class AirRouteIdTactFormatEngine extends selveria.cfmu.common.em.engine.TypedefEngine
{
	public static final AirRouteIdTactFormatEngine instance = new AirRouteIdTactFormatEngine();
	
	private AirRouteIdTactFormatEngine() {
		super(
				"AirRouteIdTactFormat", 
				new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
				        0, 
				        7, 
				        false, 
				        true, 
				        null, 
				        null));
	}
}
