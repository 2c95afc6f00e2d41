/*
 * Engine for a list. The collection engine applies the size bounds and element rules, reading the
 * elements through elements and copying them through copyElements. Only the sizes and the element
 * engine are kept.
 */
package selveria.cfmu.common.em.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The rules of a list: its size bounds and the engine of its elements. */
public class ListTypeEngine extends CollectionTypeEngine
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
    public ListTypeEngine(final Integer minSize, final Integer maxSize, final boolean minFixed, final boolean maxFixed,
        final boolean nullable, final boolean unique, final TypeEngine elementEngine)
    {
        super(minSize, maxSize, elementEngine);
    }

    /** {@inheritDoc} */
    @Override
    protected List<Object> elements(final Object value)
    {
        // Takes a snapshot of the elements in iteration order, so a later change to the list does
        // not affect the walk. The value must be a Collection.
        return new ArrayList<Object>((Collection<?>) value);
    }

    /** {@inheritDoc} */
    @Override
    public Object deepCopy(final Object value, final CopyContext context)
    {
        // Unlike the set engine, this returns the result of copyElements as is, without putting it
        // into a new container.
        return copyElements(value, context);
    }
}
