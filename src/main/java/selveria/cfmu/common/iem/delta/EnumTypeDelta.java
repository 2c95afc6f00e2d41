/*
 * Records two enum values by the names of their constants in a StringTypeDelta, while
 * ModelObjectDelta covers the null and type-id cases. UnionTypeDelta uses this class for its
 * discriminants.
 */
package selveria.cfmu.common.iem.delta;

/** The difference between two enum values: the names of the constants. */
public class EnumTypeDelta extends ModelObjectDelta
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The names of the constants, when they differ. */
    private StringTypeDelta _valueDelta;

    /**
     * Returns the names of the constants, when they differ.
     *
     * @return the value delta, or null
     */
    public StringTypeDelta getValueDelta()
    {
        return _valueDelta;
    }

    /**
     * Sets the names of the constants.
     *
     * @param valueDelta the value delta
     */
    public void setValueDelta(final StringTypeDelta valueDelta)
    {
        _valueDelta = valueDelta;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // When only the value delta is set, constants A and B print as "{[A] -> [B]}".
        return "{" + headerText() + (_valueDelta != null ? _valueDelta : "") + "}";
    }
}
