/*
 * Holds the state that one walk over an object graph shares between engines: the exchange model
 * and a map of visited marks. Every key goes through key(), so a single object and a pair both
 * become an IdentityPair compared by identity. An entry may carry details, such as the copy made
 * for an object, so a later visit can reuse what the first one produced instead of doing the work
 * again.
 */
package selveria.cfmu.common.em.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * What the engines share while they walk an object graph: the exchange model and the visited
 * marks, keyed by the identity of an object or of an {@link IdentityPair}, so that shared and
 * cyclic references are handled once.
 */
public abstract class EngineContext
{
    /** The exchange model. */
    private final ExchangeModelType _modelType;

    /** The visited keys, with the details recorded for them (possibly null). */
    private final Map<IdentityPair<?>, Object> _visited = new HashMap<IdentityPair<?>, Object>();

    /**
     * Creates the context.
     *
     * @param modelType the exchange model
     */
    protected EngineContext(final ExchangeModelType modelType)
    {
        _modelType = modelType;
    }

    /**
     * Returns the exchange model of this context.
     *
     * @return the exchange model
     */
    public ExchangeModelType getModelType()
    {
        return _modelType;
    }

    /**
     * Returns whether the given object or pair was marked visited.
     *
     * @param key an object, or an {@link IdentityPair}
     * @return true if visited
     */
    public boolean wasVisited(final Object key)
    {
        return _visited.containsKey(key(key));
    }

    /**
     * Marks the given object or pair visited.
     *
     * @param key an object, or an {@link IdentityPair}
     */
    public void setVisited(final Object key)
    {
        final IdentityPair<?> pair = key(key);
        // Any details already recorded are kept; putting null again would erase a copy stored
        // through setVisitedDetails.
        if (!_visited.containsKey(pair))
        {
            _visited.put(pair, null);
        }
    }

    /**
     * Returns the details recorded for the given object or pair.
     *
     * @param key an object, or an {@link IdentityPair}
     * @param <T> the type of the details
     * @return the details, or null
     */
    @SuppressWarnings("unchecked")
    public <T> T getVisitedDetails(final Object key)
    {
        // Returns null both when nothing was recorded and when the key was only marked visited;
        // use wasVisited to tell these apart.
        return (T) _visited.get(key(key));
    }

    /**
     * Records details for the given object or pair, marking it visited.
     *
     * @param key an object, or an {@link IdentityPair}
     * @param details the details, may be null
     */
    public void setVisitedDetails(final Object key, final Object details)
    {
        // Overwrites any earlier details for the same key.
        _visited.put(key(key), details);
    }

    /**
     * Returns the map key for an object or pair.
     *
     * @param key an object, or an {@link IdentityPair}
     * @return the pair itself, or a pair of the object alone
     */
    private static IdentityPair<?> key(final Object key)
    {
        // An object x becomes the pair (x, null). A caller passing new IdentityPair(x, null)
        // therefore hits the same entry, since both compare by identity.
        return key instanceof IdentityPair ? (IdentityPair<?>) key : new IdentityPair<Object>(key, null);
    }
}
