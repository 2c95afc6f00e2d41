/*
 * Pairs an attribute name with the delta of its values, forming one entry of the array a
 * ClassTypeDelta holds. Both fields are final and set once by the constructor.
 */
package selveria.cfmu.common.iem.delta;

import java.io.Serializable;

/** The difference of one attribute between two objects of a class. */
public class AttributeDelta implements Serializable
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The name of the attribute. */
    private final String _attribute;

    /** The delta of its values. */
    private final TypeDelta _delta;

    /**
     * Creates the delta.
     *
     * @param attribute the name of the attribute
     * @param delta the delta of its values
     */
    public AttributeDelta(final String attribute, final TypeDelta delta)
    {
        // Neither argument is checked, so a null name or a null delta is stored as given.
        _attribute = attribute;
        _delta = delta;
    }

    /**
     * Returns the name of the attribute.
     *
     * @return the name
     */
    public String getAttribute()
    {
        return _attribute;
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
        // The output is the name, a colon and the delta, for example "speed: [1] -> [2]" for a
        // ValueTypeDelta. A null delta prints as "null".
        return _attribute + ": " + _delta;
    }
}
