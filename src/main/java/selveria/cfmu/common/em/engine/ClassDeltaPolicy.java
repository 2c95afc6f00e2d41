/*
 * Limits a class delta to chosen attributes and names the algorithm for each. Membership is
 * decided by the key set, so an attribute mapped to null is still compared, using DEFAULT.
 */
package selveria.cfmu.common.em.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes of one class that a delta compares, each with its algorithm. Attributes the
 * policy does not hold are left out of the delta.
 *
 * @param <A> the Attributes enum of the class
 */
public class ClassDeltaPolicy<A>
{
    /** The compared attributes, with their algorithms. */
    private final Map<A, TypeDeltaAlgorithm<Object>> _algorithms;

    /**
     * Creates the policy.
     *
     * @param algorithms the compared attributes (constants of a class's Attributes enum), each
     *        with its algorithm; a null algorithm stands for {@link TypeDeltaAlgorithm#DEFAULT}
     */
    public ClassDeltaPolicy(final Map<A, TypeDeltaAlgorithm<Object>> algorithms)
    {
        // Copying the map keeps the policy fixed after construction even if the caller's map
        // changes.
        _algorithms = new HashMap<A, TypeDeltaAlgorithm<Object>>(algorithms);
    }

    /**
     * Returns whether the policy compares the given attribute.
     *
     * @param attribute the attribute
     * @return true if compared
     */
    public boolean containsAttribute(final A attribute)
    {
        return _algorithms.containsKey(attribute);
    }

    /**
     * Returns the algorithm of the given attribute.
     *
     * @param attribute the attribute
     * @return the algorithm
     */
    public TypeDeltaAlgorithm<Object> getTypeDeltaAlgorithm(final A attribute)
    {
        final TypeDeltaAlgorithm<Object> algorithm = _algorithms.get(attribute);
        // A null entry and an attribute absent from the map both give DEFAULT. Call
        // containsAttribute first to learn whether the attribute is compared at all.
        return algorithm == null ? TypeDeltaAlgorithm.DEFAULT : algorithm;
    }
}
