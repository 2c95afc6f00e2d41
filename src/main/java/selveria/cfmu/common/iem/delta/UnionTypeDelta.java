/*
 * Adds to the ModelObjectDelta header either an EnumTypeDelta of the two discriminants or the
 * ChoiceDelta of the choice both unions hold. Both fields stay null until set, and neither setter
 * clears the other.
 */
package selveria.cfmu.common.iem.delta;

/**
 * The difference between two unions: their discriminants when they differ, else the delta of the
 * choice they both hold.
 */
public class UnionTypeDelta extends ModelObjectDelta
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The discriminants, when they differ. */
    private EnumTypeDelta _discriminantDelta;

    /** The delta of the choice. */
    private ChoiceDelta _choiceDelta;

    /**
     * Returns the discriminants, when they differ.
     *
     * @return the discriminant delta, or null
     */
    public EnumTypeDelta getDiscriminantDelta()
    {
        return _discriminantDelta;
    }

    /**
     * Sets the discriminants.
     *
     * @param discriminantDelta the discriminant delta
     */
    public void setDiscriminantDelta(final EnumTypeDelta discriminantDelta)
    {
        _discriminantDelta = discriminantDelta;
    }

    /**
     * Returns the delta of the choice.
     *
     * @return the choice delta, or null
     */
    public ChoiceDelta getChoiceDelta()
    {
        return _choiceDelta;
    }

    /**
     * Sets the delta of the choice.
     *
     * @param choiceDelta the choice delta
     */
    public void setChoiceDelta(final ChoiceDelta choiceDelta)
    {
        _choiceDelta = choiceDelta;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // No separator goes between the parts, and the discriminant text has no trailing space.
        // For example, type id common_Shape with a choice delta for x of [1] -> [2] prints
        // "{common_Shape x: [1] -> [2]}".
        return "{" + headerText() + (_discriminantDelta != null ? "discriminant " + _discriminantDelta : "")
            + (_choiceDelta != null ? _choiceDelta : "") + "}";
    }
}
