package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * <code>PublishedPointIdEngine</code> Singleton instance for the
 * PublishedPointIdEngine TypedefEngine.
 */
public final class PublishedPointIdEngine
    extends
    TypedefEngine {

    /**
     * Singleton instance for the PublishedPointIdEngine class.
     */
    public static final PublishedPointIdEngine
        instance =
        new PublishedPointIdEngine();

    /**
     * Private constructor for PublishedPointIdEngine, passing the name
     * <b>PublishedPointId</b> and a StringTypeEngine for the pattern: <b>([A-Z]|[0-9]){1,5}</b>
     * and pattern description: <b> one to five times either one upper case letter A to Z or one digit 0 to 9</b>.
     */
    private PublishedPointIdEngine() {
        // The pattern allows one to five characters, each an upper-case letter or a digit. Taken
        // as a match on the whole value, "ABC12" and "7" fit, while "abc" fails on case and
        // "ABCDE1" fails on length.
        super("PublishedPointId",
              new StringTypeEngine(ExchangeModelType.IEM,
                                   null,
                                   null,
                                   false,
                                   false,
                                   "([A-Z]|[0-9]){1,5}",
                                   " one to five times either one upper case letter A to Z or one digit 0 to 9"));
    }
}
