/*
 * Engine for values outside the model. Validate checks only the Java class. Copying clones the
 * outer container of a map, list or set while sharing its entries. Equality is Objects.deepEquals,
 * which also compares arrays element by element.
 */
package selveria.cfmu.common.em.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The rules of a plain Java value outside the model: it must be of the given type, a copy of a
 * map, list or set is a new container holding the same entries, and values compare with equals.
 */
public class FreeTypeEngine extends TypeEngine<Object>
{
    /** The Java type of the values. */
    private final Class<?> _type;

    /**
     * Creates the engine.
     *
     * @param type the Java type of the values
     */
    public FreeTypeEngine(final Class<?> type)
    {
        _type = type;
    }

    /** {@inheritDoc} */
    @Override
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        // The value must not be null, since a mismatch calls value.getClass() to build the
        // message. A matching value passes with no further check.
        return _type.isInstance(value) ? null : new TypeValidationError(value.getClass().getName() + " is no " + _type.getName());
    }

    /** {@inheritDoc} */
    @Override
    public Object deepCopy(final Object value, final CopyContext context)
    {
        // Each copy is a fresh LinkedHashMap, ArrayList or LinkedHashSet over the same entries, in
        // the source's iteration order, whatever the source's own class.
        if (value instanceof Map)
        {
            return new LinkedHashMap<Object, Object>((Map<?, ?>) value);
        }
        if (value instanceof List)
        {
            return new ArrayList<Object>((List<?>) value);
        }
        if (value instanceof Set)
        {
            return new LinkedHashSet<Object>((Set<?>) value);
        }
        // Any other value, arrays included, is returned as the same instance.
        return value;
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context)
    {
        return Objects.deepEquals(left, right);
    }
}
