/*
 * Defines one shared engine for the ConfigurationId typedef, backed by a string type engine for
 * the IEM exchange model.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Class representing the engine for type ConfigurationId
 */
public final class ConfigurationIdEngine extends TypedefEngine {
    public static final ConfigurationIdEngine instance = new ConfigurationIdEngine();

    /**
     * Private, so the instance field stays the only engine of this type.
     */
    private ConfigurationIdEngine() {
        super("ConfigurationId", new StringTypeEngine(ExchangeModelType.IEM, 0, 6, false, true, null, null));
    }
}
