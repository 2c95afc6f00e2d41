/*
 * Defines the AuthenticatedUserId typedef as a string type engine and exposes it through one
 * shared instance that other engines can refer to.
 */
package selveria.cfmu.iem.common;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * Generated TypeEngine class for AuthenticatedUserId typedef
 * [Description:] Authenticated user id type.
 */
public final class AuthenticatedUserIdEngine extends TypedefEngine
{
    /**
     * The constructor is private, so this eagerly built instance is the only one.
     */
    public static final AuthenticatedUserIdEngine instance =
        new AuthenticatedUserIdEngine();

    private AuthenticatedUserIdEngine()
    {
        // The regular expression \w* accepts any run of letters, digits or underscores, including
        // an empty one.
        super("AuthenticatedUserId",
            new StringTypeEngine(ExchangeModelType.IEM,
                1,
                11,
                false,
                true,
                "\\w*",
                null));
    }

}
