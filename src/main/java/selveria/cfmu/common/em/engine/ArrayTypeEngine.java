/*
 * Exposes a Java array of any component type to the collection rules by listing its slots through
 * reflection. Size bounds, element checks, equality and deltas therefore all come from
 * CollectionTypeEngine and apply in index order. Deep copying rebuilds an array of the same
 * component type from the copied elements.
 */
package selveria.cfmu.common.em.engine;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules of an array: its size bounds and the engine of its elements.
 *
 * @param <T> the type of the elements
 */
public class ArrayTypeEngine<T> extends CollectionTypeEngine
{
    /**
     * Creates the engine.
     *
     * @param minSize the least size, or null
     * @param maxSize the greatest size, or null
     * @param minFixed kept as the model declares it; not checked
     * @param maxFixed kept as the model declares it; not checked
     * @param nullable kept as the model declares it; not checked
     * @param unique kept as the model declares it; not checked
     * @param elementEngine the engine of the elements
     */
    public ArrayTypeEngine(final Integer minSize, final Integer maxSize, final boolean minFixed, final boolean maxFixed,
        final boolean nullable, final boolean unique, final TypeEngine elementEngine)
    {
        // Only the size bounds and the element engine reach the parent; the four flags go no
        // further than this constructor.
        super(minSize, maxSize, elementEngine);
    }

    /** {@inheritDoc} */
    @Override
    protected List<Object> elements(final Object value)
    {
        final List<Object> elements = new ArrayList<Object>();
        // Array.getLength and Array.get also work on primitive arrays and box each slot, so an
        // int[] of length 3 becomes a list of three Integer objects.
        for (int i = 0; i < Array.getLength(value); i++)
        {
            elements.add(Array.get(value, i));
        }
        return elements;
    }

    /** {@inheritDoc} */
    @Override
    public Object deepCopy(final Object value, final CopyContext context)
    {
        final List<Object> copies = copyElements(value, context);
        // The component type comes from the source array, so a String[] copies to a String[] and
        // an int[] to an int[]; Array.set unboxes each copy back into its slot.
        final Object copy = Array.newInstance(value.getClass().getComponentType(), copies.size());
        for (int i = 0; i < copies.size(); i++)
        {
            Array.set(copy, i, copies.get(i));
        }
        return copy;
    }
}
