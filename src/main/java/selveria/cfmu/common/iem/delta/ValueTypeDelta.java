/*
 * Stores a left value and a right value of any type, both null until set. It is the base class for
 * the string and boolean deltas and is used as the size delta of collections.
 */
package selveria.cfmu.common.iem.delta;

import java.util.Arrays;

/**
 * The difference between two plain values, such as numbers: the left and the right value.
 *
 * @param <T> the type of the values
 */
public class ValueTypeDelta<T> extends TypeDelta
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The left value. */
    private T _left;

    /** The right value. */
    private T _right;

    /**
     * Returns the left value.
     *
     * @return the left value
     */
    public T getLeft()
    {
        return _left;
    }

    /**
     * Sets the left value.
     *
     * @param left the left value
     */
    public void setLeft(final T left)
    {
        _left = left;
    }

    /**
     * Returns the right value.
     *
     * @return the right value
     */
    public T getRight()
    {
        return _right;
    }

    /**
     * Sets the right value.
     *
     * @param right the right value
     */
    public void setRight(final T right)
    {
        _right = right;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // Wrapping each value in a one-element array lets deepToString print array contents and
        // print null as "null". For example, left 5 and right null print "[5] -> [null]", and an
        // int[] of 1 and 2 prints as "[[1, 2]]".
        return Arrays.deepToString(new Object[] {_left}) + " -> " + Arrays.deepToString(new Object[] {_right});
    }
}
