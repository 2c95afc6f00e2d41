package selveria.cfmu.aixm51.iem;

/**
 * Engine of the Longitude typedef, a double value.
 */
@SuppressWarnings("all")
public final class LongitudeEngine 
	extends selveria.cfmu.common.em.engine.TypedefEngine {
	/** The unique instance of this engine */
	public static final LongitudeEngine instance = new LongitudeEngine();
	

	/**
	 * Creates and initialises the engine
	 */
	private LongitudeEngine() {
		// Double engine under the typedef name Longitude. The private constructor leaves the
		// static instance as the only one.
		super("Longitude", new selveria.cfmu.common.em.engine.DoubleTypeEngine
			(null, null, false, false));
	}
}
