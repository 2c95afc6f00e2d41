/*
 * Defines the EntityComment typedef as a string type in the IEM exchange model, available only
 * through the single shared instance that the private constructor creates.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class EntityCommentEngine extends TypedefEngine {
    public static final EntityCommentEngine instance = new EntityCommentEngine();
    
    private EntityCommentEngine() {
        super("EntityComment", new StringTypeEngine(ExchangeModelType.IEM, 1, 201, false, false, null, null));
    }
}
