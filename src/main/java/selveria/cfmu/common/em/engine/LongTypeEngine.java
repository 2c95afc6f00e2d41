/*
 * Checks a long against optional inclusive bounds by passing them to the number engine.
 */
package selveria.cfmu.common.em.engine;

/** The rules of a long: its bounds, both inclusive. */
public class LongTypeEngine extends NumberTypeEngine
{
    /**
     * Creates the engine.
     *
     * @param min the least value, or null
     * @param max the greatest value, or null
     * @param minFixed kept as the model declares it; not checked
     * @param maxFixed kept as the model declares it; not checked
     */
    public LongTypeEngine(final Number min, final Number max, final boolean minFixed, final boolean maxFixed)
    {
        // Only the bounds reach the parent; minFixed and maxFixed are not stored anywhere, so they
        // change nothing.
        super(min, max);
    }
}
