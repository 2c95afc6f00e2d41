/*
 * Defines the AtfmCommentLength typedef as one shared engine that wraps an integer type engine
 * built with the values 0 and 1000.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AtfmCommentLengthEngine extends TypedefEngine {

    public static final AtfmCommentLengthEngine instance = new AtfmCommentLengthEngine();

    private AtfmCommentLengthEngine() {
        super("AtfmCommentLength", new IntTypeEngine(0, 1000, false, false));
    }
}
