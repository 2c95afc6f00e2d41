/*
 * Carries, besides the model, a map from type id to ClassDeltaPolicy that decides which attributes
 * of each class a delta compares. The map is copied in the constructor, so it stays fixed for the
 * life of the context.
 */
package selveria.cfmu.common.em.engine;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The context of a delta: the visited pairs and the delta policy of each class. */
public class DeltaContext extends EngineContext
{
    /** The policies, by type id. */
    private final Map<String, ClassDeltaPolicy<?>> _policies;

    /**
     * Creates a context with no policy: every attribute is compared.
     *
     * @param modelType the exchange model
     */
    public DeltaContext(final ExchangeModelType modelType)
    {
        // This form passes an empty map, so getPolicy answers null for every type id.
        this(modelType, Collections.<String, ClassDeltaPolicy<?>>emptyMap());
    }

    /**
     * Creates a context with policies.
     *
     * @param modelType the exchange model
     * @param policies the policies, by the type id of their class
     */
    public DeltaContext(final ExchangeModelType modelType, final Map<String, ClassDeltaPolicy<?>> policies)
    {
        super(modelType);
        _policies = new HashMap<String, ClassDeltaPolicy<?>>(policies);
    }

    /**
     * Returns the policy of the given class.
     *
     * @param typeId the type id of the class
     * @return the policy, or null when every attribute is compared
     */
    public ClassDeltaPolicy getPolicy(final String typeId)
    {
        // Lookup is by exact type id string, so a policy registered for one class applies to no
        // other type id.
        return _policies.get(typeId);
    }
}
