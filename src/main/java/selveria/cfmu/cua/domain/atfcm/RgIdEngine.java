/*
 * Provides the single shared engine for the RgId typedef, built on an integer type engine given
 * the arguments 0 and 100000000.
 */
package selveria.cfmu.cua.domain.atfcm;

public final class RgIdEngine extends selveria.cfmu.common.em.engine.TypedefEngine {

    public static final RgIdEngine instance = new RgIdEngine();

    private RgIdEngine() {
        super("RgId", new selveria.cfmu.common.em.engine.IntTypeEngine(java.lang.Integer.valueOf(0), java.lang.Integer.valueOf(100000000), false, false));
    }
}
