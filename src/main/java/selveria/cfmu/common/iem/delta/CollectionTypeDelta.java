/*
 * Collects a size delta and a map of element deltas for two collections. It extends TypeDelta
 * directly rather than ModelObjectDelta, so it has no null or type-id header.
 */
package selveria.cfmu.common.iem.delta;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The difference between two arrays, lists, sets or maps: their sizes when they differ, and a
 * delta per differing element, keyed by index (arrays, lists), by element (sets) or by key
 * (maps). An element that stands on one side only has a {@link BooleanTypeDelta} telling which
 * side lacks it.
 */
public class CollectionTypeDelta extends TypeDelta
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The sizes, when they differ. */
    private ValueTypeDelta<Integer> _sizeDelta;

    /** The element deltas. */
    private final Map<Object, TypeDelta> _elementDeltas = new LinkedHashMap<Object, TypeDelta>();

    /**
     * Returns the sizes, when they differ.
     *
     * @return the size delta, or null
     */
    public ValueTypeDelta<Integer> getSizeDelta()
    {
        return _sizeDelta;
    }

    /**
     * Sets the sizes.
     *
     * @param sizeDelta the size delta
     */
    public void setSizeDelta(final ValueTypeDelta<Integer> sizeDelta)
    {
        _sizeDelta = sizeDelta;
    }

    /**
     * Returns the element deltas.
     *
     * @return the element deltas, by index, element or key
     */
    public Map<Object, TypeDelta> getElementDeltas()
    {
        // This returns the live map, not a copy. With no setter, entries can only be added through
        // the returned map, and the LinkedHashMap keeps them in the order they were added.
        return _elementDeltas;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // For example, sizes 2 and 3 where index 2 exists only on the right, recorded with left
        // true and right false, print "{size [2] -> [3] {2=[true] -> [false]}}".
        return "{" + (_sizeDelta != null ? "size " + _sizeDelta + " " : "") + _elementDeltas + "}";
    }
}
