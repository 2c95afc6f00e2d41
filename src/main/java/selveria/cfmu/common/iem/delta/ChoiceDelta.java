/*
 * Pairs a union discriminant with the delta of the value held under it, and UnionTypeDelta keeps
 * one of these as its choice delta. Both fields are final and set once.
 */
package selveria.cfmu.common.iem.delta;

import java.io.Serializable;

/** The difference of the value of one union choice between two unions. */
public class ChoiceDelta implements Serializable
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The discriminant of the choice. */
    private final String _discriminant;

    /** The delta of its values. */
    private final TypeDelta _delta;

    /**
     * Creates the delta.
     *
     * @param discriminant the discriminant of the choice
     * @param delta the delta of its values
     */
    public ChoiceDelta(final String discriminant, final TypeDelta delta)
    {
        // Neither argument is checked for null, so either one is stored as given.
        _discriminant = discriminant;
        _delta = delta;
    }

    /**
     * Returns the discriminant of the choice.
     *
     * @return the discriminant
     */
    public String getDiscriminant()
    {
        return _discriminant;
    }

    /**
     * Returns the delta of its values.
     *
     * @return the delta
     */
    public TypeDelta getDelta()
    {
        return _delta;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // The output is the discriminant, a colon and the delta, with "null" for a null delta.
        // This is the text that appears inside the output of UnionTypeDelta.
        return _discriminant + ": " + _delta;
    }
}
