/*
 * Adds the array of per-attribute deltas to the header fields of ModelObjectDelta.
 * GroundDistance.delta sets the array together with the type id only when two objects of the same
 * type differ in content.
 */
package selveria.cfmu.common.iem.delta;

import java.util.Arrays;

/** The difference between two objects of a class: one delta per differing attribute. */
public class ClassTypeDelta extends ModelObjectDelta
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The attribute deltas. */
    private AttributeDelta[] _attributeDeltas;

    /**
     * Returns the attribute deltas.
     *
     * @return the attribute deltas, or null
     */
    public AttributeDelta[] getAttributeDeltas()
    {
        return _attributeDeltas;
    }

    /**
     * Sets the attribute deltas.
     *
     * @param attributeDeltas the attribute deltas
     */
    public void setAttributeDeltas(final AttributeDelta[] attributeDeltas)
    {
        _attributeDeltas = attributeDeltas;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // Wraps the header and the array in braces. For example, with only the type id
        // common_GroundDistance set, the output is "{common_GroundDistance }", where the trailing
        // space comes from headerText.
        return "{" + headerText() + (_attributeDeltas != null ? Arrays.toString(_attributeDeltas) : "") + "}";
    }
}
