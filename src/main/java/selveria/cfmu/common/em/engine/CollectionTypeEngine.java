/*
 * Supplies size checks, element validation, copying, equality and deltas for any collection; a
 * subclass only says how to list a value's elements and whether order counts. Each operation first
 * turns the value into a list with elements(), then works on that list with the element engine.
 * Ordered collections pair elements by index. Unordered ones look for an equal element on the
 * other side by linear search, so their cost grows with the product of the two sizes. Deltas
 * record a size change plus per-element changes, keyed by index when ordered and by the element
 * itself otherwise.
 */
package selveria.cfmu.common.em.engine;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.CollectionTypeDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.delta.ValueTypeDelta;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The rules of an array, list or set: its size bounds and the engine of its elements. Elements
 * are validated, copied, compared and deltaed through that engine; a null element is faulty.
 * Arrays and lists compare element by element in order, sets element against element.
 */
public abstract class CollectionTypeEngine extends TypeEngine<Object>
{
    /** The least size, or null. */
    private final Integer _minSize;

    /** The greatest size, or null. */
    private final Integer _maxSize;

    /** The engine of the elements. */
    private final TypeEngine _elementEngine;

    /**
     * Creates the engine.
     *
     * @param minSize the least size, or null
     * @param maxSize the greatest size, or null
     * @param elementEngine the engine of the elements
     */
    protected CollectionTypeEngine(final Integer minSize, final Integer maxSize, final TypeEngine elementEngine)
    {
        _minSize = minSize;
        _maxSize = maxSize;
        _elementEngine = elementEngine;
    }

    /**
     * Returns the engine of the elements.
     *
     * @return the element engine
     */
    protected TypeEngine getElementEngine()
    {
        return _elementEngine;
    }

    /**
     * Returns the elements of a value, in order.
     *
     * @param value the value
     * @return the elements
     */
    protected abstract List<Object> elements(Object value);

    /**
     * Returns whether the order of the elements counts.
     *
     * @return true for arrays and lists
     */
    protected boolean isOrdered()
    {
        // Returning false switches deepEquals and delta from index pairing to matching by
        // equality.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        // A null value is not handled here. AttributeEngine and ChoiceEngine only call validate
        // with non-null values. Size and elements come from one call to elements(), so both checks
        // see the same list.
        final List<Object> elements = elements(value);
        return validateSize(elements.size(), elements, context, version);
    }

    /**
     * Checks the size bounds and the elements.
     *
     * @param size the size of the value
     * @param elements the elements to validate, keyed by their index, or null
     * @param context the validate context
     * @param version the version to validate against
     * @return the error, or null
     */
    protected TypeValidationError validateSize(final int size, final List<Object> elements,
        final ValidateContext context, final NMVersion version)
    {
        String reason = null;
        // Bounds are inclusive: with _minSize 2, size 2 passes and size 1 gives "size 1 below
        // minimum 2". Only one bound message is kept, and the minimum is checked first.
        if (_minSize != null && size < _minSize)
        {
            reason = "size " + size + " below minimum " + _minSize;
        }
        else if (_maxSize != null && size > _maxSize)
        {
            reason = "size " + size + " above maximum " + _maxSize;
        }
        // The error is built up front even when the size is fine, so element errors have somewhere
        // to go; it is discarded at the end if nothing was recorded.
        final TypeValidationError error = new TypeValidationError(reason);
        if (elements != null)
        {
            for (int i = 0; i < elements.size(); i++)
            {
                // Elements are checked even after a size failure, so one error can report both.
                validateElement(error, i, elements.get(i), _elementEngine, context, version);
            }
        }
        // The error is kept when it has a reason or at least one element error. For example, a
        // list of size 3 within bounds whose second element fails returns an error with one entry
        // under key 1.
        return reason == null && error.getElementErrors().isEmpty() ? null : error;
    }

    /**
     * Validates one element, recording its error under the given key.
     *
     * @param error where element errors are recorded
     * @param key the index or key of the element
     * @param element the element
     * @param engine the engine of the element
     * @param context the validate context
     * @param version the version to validate against
     */
    protected static void validateElement(final TypeValidationError error, final Object key, final Object element,
        final TypeEngine engine, final ValidateContext context, final NMVersion version)
    {
        // A null element is an error in its own right and is never handed to the element engine.
        final ValidationError elementError = element == null ? new TypeValidationError("null element")
            : engine.validate(element, context, version);
        if (elementError != null)
        {
            error.getElementErrors().put(key, elementError);
        }
    }

    /**
     * Copies the elements of a value.
     *
     * @param value the value
     * @param context the copy context
     * @return the copied elements, in order
     */
    protected List<Object> copyElements(final Object value, final CopyContext context)
    {
        final List<Object> copies = new ArrayList<Object>();
        for (final Object element : elements(value))
        {
            // Null elements stay null in the copy, so positions and size match the source.
            copies.add(element == null ? null : _elementEngine.deepCopy(element, context));
        }
        return copies;
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context)
    {
        // Both values are assumed non-null, as elements() is called on each directly.
        final List<Object> lefts = elements(left);
        final List<Object> rights = elements(right);
        // Differing sizes are unequal at once, which also keeps the index loop below from reading
        // past the end of the right list.
        if (lefts.size() != rights.size())
        {
            return false;
        }
        if (isOrdered())
        {
            for (int i = 0; i < lefts.size(); i++)
            {
                if (!elementEquals(_elementEngine, lefts.get(i), rights.get(i), context))
                {
                    return false;
                }
            }
            return true;
        }
        // Each left element is looked up in the right list by a linear scan with elementEquals, so
        // comparing two sets of n elements takes up to n×n comparisons.
        for (final Object element : lefts)
        {
            if (indexOf(rights, element, context) < 0)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares two elements, either of which may be null.
     *
     * @param engine the engine of the elements
     * @param left the left element
     * @param right the right element
     * @param context the equals context
     * @return true if equal
     */
    protected static boolean elementEquals(final TypeEngine engine, final Object left, final Object right,
        final EqualsContext context)
    {
        // Two nulls are equal and a null against a value is not; only two non-null elements reach
        // the engine.
        return left == null || right == null ? left == right : engine.deepEquals(left, right, context);
    }

    /**
     * Returns the index of an element equal to the given one.
     *
     * @param elements the elements to search
     * @param element the element
     * @param context the equals context
     * @return the index, or -1
     */
    private int indexOf(final List<Object> elements, final Object element, final EqualsContext context)
    {
        for (int i = 0; i < elements.size(); i++)
        {
            if (elementEquals(_elementEngine, element, elements.get(i), context))
            {
                return i;
            }
        }
        return -1;
    }

    /** {@inheritDoc} */
    @Override
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        // Unlike deepEquals, delta accepts a null collection. Two nulls give no delta, and a
        // single null gives a presence delta whose true side is the one lacking a value.
        if (left == null || right == null)
        {
            return left == right ? null : presenceDelta(left == null, right == null);
        }
        final List<Object> lefts = elements(left);
        final List<Object> rights = elements(right);
        final CollectionTypeDelta delta = new CollectionTypeDelta();
        if (lefts.size() != rights.size())
        {
            // The size change is its own entry: left 3 and right 5 give a size delta of 3 and 5,
            // alongside the per-element entries.
            final ValueTypeDelta<Integer> sizeDelta = new ValueTypeDelta<Integer>();
            sizeDelta.setLeft(lefts.size());
            sizeDelta.setRight(rights.size());
            delta.setSizeDelta(sizeDelta);
        }
        if (isOrdered())
        {
            // The loop runs to the longer size so that trailing elements show up as presence
            // deltas. With sizes 3 and 5, indexes 3 and 4 give presenceDelta(true, false), meaning
            // the left lacks them.
            for (int i = 0; i < Math.max(lefts.size(), rights.size()); i++)
            {
                final Object l = i < lefts.size() ? lefts.get(i) : null;
                final Object r = i < rights.size() ? rights.get(i) : null;
                // Where both lists reach index i, elementDelta handles null elements itself, so a
                // null on one side also yields a presence delta instead of an engine call.
                final TypeDelta elementDelta = i < lefts.size() && i < rights.size()
                    ? elementDelta(_elementEngine, l, r, context) : presenceDelta(i >= lefts.size(), i >= rights.size());
                if (elementDelta != null)
                {
                    delta.getElementDeltas().put(i, elementDelta);
                }
            }
        }
        else
        {
            // One EqualsContext, built from the delta context's model, serves both matching passes
            // below.
            final EqualsContext equalsContext = new EqualsContext(context.getModelType());
            for (final Object element : lefts)
            {
                if (indexOf(rights, element, equalsContext) < 0)
                {
                    // Entries are keyed by the element object itself. A left-only element maps to
                    // presenceDelta(false, true), meaning the right lacks it, and a right-only
                    // element maps to presenceDelta(true, false).
                    delta.getElementDeltas().put(element, presenceDelta(false, true));
                }
            }
            for (final Object element : rights)
            {
                if (indexOf(lefts, element, equalsContext) < 0)
                {
                    delta.getElementDeltas().put(element, presenceDelta(true, false));
                }
            }
        }
        // A delta with neither a size change nor any element entry counts as no difference and
        // becomes null. As a result, two unordered collections that differ only in order give
        // null.
        return delta.getSizeDelta() == null && delta.getElementDeltas().isEmpty() ? null : delta;
    }

    /**
     * Computes the delta of two elements, either of which may be null.
     *
     * @param engine the engine of the elements
     * @param left the left element
     * @param right the right element
     * @param context the delta context
     * @return the delta, or null
     */
    protected static TypeDelta elementDelta(final TypeEngine engine, final Object left, final Object right,
        final DeltaContext context)
    {
        if (left == null || right == null)
        {
            return left == right ? null : presenceDelta(left == null, right == null);
        }
        return engine.delta(left, right, context);
    }

    /**
     * Tells which side lacks a value.
     *
     * @param leftNull whether the left side lacks it
     * @param rightNull whether the right side lacks it
     * @return the delta
     */
    protected static BooleanTypeDelta presenceDelta(final boolean leftNull, final boolean rightNull)
    {
        final BooleanTypeDelta delta = new BooleanTypeDelta();
        // leftNull is true when the left side lacks the value, so presenceDelta(false, true) reads
        // as present on the left and missing on the right.
        delta.setLeft(leftNull);
        delta.setRight(rightNull);
        return delta;
    }
}
