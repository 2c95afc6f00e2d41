/*
 * Engine for a map. Keys go through a key engine, and values through the element engine held by
 * the collection engine. Validation gathers the errors of all keys and values into one error, and
 * copying rebuilds the map entry by entry. Equality and delta pair entries by key through the
 * map's own lookup, so only the values are compared deeply.
 */
package selveria.cfmu.common.em.engine;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import selveria.cfmu.common.iem.delta.CollectionTypeDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.delta.ValueTypeDelta;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The rules of a map: its size bounds, the engine of its keys and that of its values. Entries
 * match by key; values are validated, copied, compared and deltaed through the value engine.
 */
public class MapTypeEngine extends CollectionTypeEngine
{
    /** The engine of the keys. */
    private final TypeEngine _keyEngine;

    /**
     * Creates the engine.
     *
     * @param minSize the least size, or null
     * @param maxSize the greatest size, or null
     * @param minFixed kept as the model declares it; not checked
     * @param maxFixed kept as the model declares it; not checked
     * @param nullable kept as the model declares it; not checked
     * @param ordered kept as the model declares it; not checked
     * @param keyEngine the engine of the keys
     * @param valueEngine the engine of the values
     */
    public MapTypeEngine(final Integer minSize, final Integer maxSize, final boolean minFixed, final boolean maxFixed,
        final boolean nullable, final boolean ordered, final TypeEngine keyEngine, final TypeEngine valueEngine)
    {
        super(minSize, maxSize, valueEngine);
        _keyEngine = keyEngine;
    }

    /** {@inheritDoc} */
    @Override
    protected List<Object> elements(final Object value)
    {
        // Only the values are handed to the collection engine as elements; the keys are seen only
        // by the methods below.
        return new ArrayList<Object>(((Map<?, ?>) value).values());
    }

    /** {@inheritDoc} */
    @Override
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        final Map<?, ?> map = (Map<?, ?>) value;
        // The size is checked first. If it fails, that error also collects the entry errors;
        // otherwise an empty error with no reason collects them.
        final TypeValidationError error = validateSize(map.size(), null, context, version);
        final TypeValidationError result = error != null ? error : new TypeValidationError(null);
        for (final Map.Entry<?, ?> entry : map.entrySet())
        {
            // The key is tagged "key " plus the key, and its value is tagged with the key itself,
            // so the errors of key 5 and of its value stay apart.
            validateElement(result, "key " + entry.getKey(), entry.getKey(), _keyEngine, context, version);
            validateElement(result, entry.getKey(), entry.getValue(), getElementEngine(), context, version);
        }
        // Returns null when the size passed and no entry added an error, so an empty error is
        // never returned.
        return result.getReason() == null && result.getElementErrors().isEmpty() ? null : result;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object deepCopy(final Object value, final CopyContext context)
    {
        // A sorted map keeps its comparator, with null meaning natural order, so keys stay ordered
        // the same way in the copy. Any other map becomes a LinkedHashMap in the source's
        // iteration order.
        final Map<Object, Object> copy = value instanceof SortedMap
            ? new TreeMap<Object, Object>((Comparator) ((SortedMap) value).comparator())
            : new LinkedHashMap<Object, Object>();
        for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
        {
            // Null keys and values stay null without reaching an engine, so the engines only see
            // non-null values.
            copy.put(entry.getKey() == null ? null : _keyEngine.deepCopy(entry.getKey(), context),
                entry.getValue() == null ? null : getElementEngine().deepCopy(entry.getValue(), context));
        }
        return copy;
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context)
    {
        final Map<?, ?> lefts = (Map<?, ?>) left;
        final Map<?, ?> rights = (Map<?, ?>) right;
        // Equal sizes plus every left key present on the right means the key sets match. For
        // example, {a, b} against {a, c} fails here before any value is compared.
        if (lefts.size() != rights.size() || !rights.keySet().containsAll(lefts.keySet()))
        {
            return false;
        }
        for (final Map.Entry<?, ?> entry : lefts.entrySet())
        {
            // Each left value is compared with the value found under the same key on the right, so
            // keys match by equals and not deeply.
            if (!elementEquals(getElementEngine(), entry.getValue(), rights.get(entry.getKey()), context))
            {
                return false;
            }
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        if (left == null || right == null)
        {
            // Both null gives no delta; otherwise presenceDelta is told which side is null.
            return left == right ? null : presenceDelta(left == null, right == null);
        }
        final Map<?, ?> lefts = (Map<?, ?>) left;
        final Map<?, ?> rights = (Map<?, ?>) right;
        final CollectionTypeDelta delta = new CollectionTypeDelta();
        // A size change is recorded as a left and a right count, for example 3 and 5, beside the
        // entry changes.
        if (lefts.size() != rights.size())
        {
            final ValueTypeDelta<Integer> sizeDelta = new ValueTypeDelta<Integer>();
            sizeDelta.setLeft(lefts.size());
            sizeDelta.setRight(rights.size());
            delta.setSizeDelta(sizeDelta);
        }
        for (final Map.Entry<?, ?> entry : lefts.entrySet())
        {
            // A key on both sides gets the delta of its two values, which is null when they match.
            // A key found only on the left gets presenceDelta(false, true).
            final TypeDelta entryDelta = rights.containsKey(entry.getKey())
                ? elementDelta(getElementEngine(), entry.getValue(), rights.get(entry.getKey()), context)
                : presenceDelta(false, true);
            if (entryDelta != null)
            {
                delta.getElementDeltas().put(entry.getKey(), entryDelta);
            }
        }
        // The second pass catches keys added on the right. With left {a} and right {a, b}, b gets
        // presenceDelta(true, false), and the size delta records 1 and 2.
        for (final Object key : rights.keySet())
        {
            if (!lefts.containsKey(key))
            {
                delta.getElementDeltas().put(key, presenceDelta(true, false));
            }
        }
        // Equal maps give no delta: the sizes match and no entry differed.
        return delta.getSizeDelta() == null && delta.getElementDeltas().isEmpty() ? null : delta;
    }
}
