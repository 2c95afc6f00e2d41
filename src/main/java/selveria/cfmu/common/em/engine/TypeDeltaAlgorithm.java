package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.iem.delta.TypeDelta;

/**
 * How the delta of two values of one attribute is computed.
 *
 * @param <T> the type of the values
 */
public interface TypeDeltaAlgorithm<T>
{
    /** The delta of the attribute's type engine. */
    TypeDeltaAlgorithm<Object> DEFAULT = (engine, left, right, context) -> engine.delta(left, right, context);

    /**
     * Computes the delta of two values.
     *
     * @param engine the type engine of the attribute
     * @param left the left value
     * @param right the right value
     * @param context the delta context
     * @return the delta, or null when there is none
     */
    TypeDelta delta(TypeEngine<?> engine, T left, T right, DeltaContext context);
}
