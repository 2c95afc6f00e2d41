/*
 * Engine for a set. The collection engine checks the size and the elements and is told through
 * isOrdered that position does not matter. A copy is a new set of the same ordering kind, filled
 * with the copied elements.
 */
package selveria.cfmu.common.em.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/** The rules of a set: its size bounds and the engine of its elements, in no order. */
public class SetTypeEngine extends CollectionTypeEngine
{
    /**
     * Creates the engine.
     *
     * @param minSize the least size, or null
     * @param maxSize the greatest size, or null
     * @param minFixed kept as the model declares it; not checked
     * @param maxFixed kept as the model declares it; not checked
     * @param nullable kept as the model declares it; not checked
     * @param elementEngine the engine of the elements
     */
    public SetTypeEngine(final Integer minSize, final Integer maxSize, final boolean minFixed, final boolean maxFixed,
        final boolean nullable, final TypeEngine elementEngine)
    {
        super(minSize, maxSize, elementEngine);
    }

    /** {@inheritDoc} */
    @Override
    protected List<Object> elements(final Object value)
    {
        return new ArrayList<Object>((Collection<?>) value);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isOrdered()
    {
        // Returns false to tell the shared collection rules that set elements have no position.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object deepCopy(final Object value, final CopyContext context)
    {
        // A sorted set keeps its comparator, with null meaning natural order; any other set
        // becomes a LinkedHashSet in iteration order.
        final Collection<Object> copy = value instanceof SortedSet
            ? new TreeSet<Object>((Comparator) ((SortedSet) value).comparator()) : new LinkedHashSet<Object>();
        // addAll drops copies that are equal in the new set, so the copy can hold fewer elements
        // than the source.
        copy.addAll(copyElements(value, context));
        return copy;
    }
}
