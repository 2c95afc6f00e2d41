/*
 * A key that matches two objects by reference, so distinct objects that are equal still count as
 * different, and the objects' own equals or hashCode are never called.
 */
package selveria.cfmu.common.em.engine;

/**
 * Two objects compared by identity, not by equals: the key of the visited marks of a context.
 *
 * @param <T> the type of the objects
 */
public final class IdentityPair<T>
{
    /** The left object. */
    private final T _left;

    /** The right object. */
    private final T _right;

    /**
     * Creates the pair.
     *
     * @param left the left object
     * @param right the right object, may be null
     */
    public IdentityPair(final T left, final T right)
    {
        _left = left;
        _right = right;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode()
    {
        // Combines the identity hashes of both sides. A null side hashes to zero, so (x, null)
        // hashes to 31 times the identity hash of x.
        return 31 * System.identityHashCode(_left) + System.identityHashCode(_right);
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object o)
    {
        return o instanceof IdentityPair && ((IdentityPair<?>) o)._left == _left && ((IdentityPair<?>) o)._right == _right;
    }
}
