/*
 * Holds the engines for one member of a model object. A default engine copies and compares its
 * values, and a map from validation context to engine replaces the default when validating under
 * that context. Nulls are settled here before any engine is called, so the engines see only
 * non-null values.
 */
package selveria.cfmu.common.em.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * The rules of a member of a model object (an attribute of a class, a choice of a union): the
 * engine of its values, and the engine it has in given validation contexts instead. Values are
 * copied and compared through the default engine; null is equal to null only.
 */
public abstract class MemberEngine
{
    /** The engine of the values. */
    private final TypeEngine<?> _defaultEngine;

    /** The engines of given validation contexts. */
    private final Map<ValidationContext, TypeEngine<?>> _contextualEngines;

    /**
     * Creates the engine.
     *
     * @param defaultEngine the engine of the values
     * @param contextualEngines the engines of given validation contexts
     */
    protected MemberEngine(final TypeEngine<?> defaultEngine,
        final Map<? extends ValidationContext, ? extends TypeEngine> contextualEngines)
    {
        _defaultEngine = defaultEngine;
        // The given entries are copied into a new map, so later changes to the caller's map do not
        // reach this engine; the argument must not be null.
        _contextualEngines = new HashMap<ValidationContext, TypeEngine<?>>();
        for (final Map.Entry<? extends ValidationContext, ? extends TypeEngine> entry : contextualEngines.entrySet())
        {
            _contextualEngines.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns the engine of the values.
     *
     * @return the default engine
     */
    protected TypeEngine<?> getDefaultEngine()
    {
        return _defaultEngine;
    }

    /**
     * Returns the engine of the values in the given context.
     *
     * @param context the validate context
     * @return the contextual engine of its validation context, else the default engine
     */
    protected TypeEngine<?> engine(final ValidateContext context)
    {
        final ValidationContext validationContext = context.getValidationContext();
        // The lookup uses containsKey rather than a null check on get, so a context mapped to null
        // yields null, not the default. A context that is not in the map, null included unless
        // null was mapped, gets the default.
        return _contextualEngines.containsKey(validationContext) ? _contextualEngines.get(validationContext) : _defaultEngine;
    }

    /**
     * Copies a value.
     *
     * @param value the value, may be null
     * @param context the copy context
     * @param <T> the type of the value
     * @return the copy
     */
    @SuppressWarnings("unchecked")
    public <T> T deepCopy(final T value, final CopyContext context)
    {
        // Copying ignores the contextual engines: any non-null value is copied by the default
        // engine.
        return value == null ? null : (T) _defaultEngine.deepCopy(value, context);
    }

    /**
     * Compares two primitive values, each with its null flag.
     *
     * @param left the left value
     * @param leftNull whether the left value is null
     * @param right the right value
     * @param rightNull whether the right value is null
     * @param context the equals context
     * @return true if equal
     */
    public boolean deepEquals(final Object left, final boolean leftNull, final Object right, final boolean rightNull,
        final EqualsContext context)
    {
        // For primitives the flag stands in for null. A flagged value is compared as null, so two
        // flagged values are equal whatever they hold.
        return deepEquals(leftNull ? null : left, rightNull ? null : right, context);
    }

    /**
     * Compares two values.
     *
     * @param left the left value, may be null
     * @param right the right value, may be null
     * @param context the equals context
     * @return true if equal
     */
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context)
    {
        // If one side is null, the result is true only when both are null; otherwise the default
        // engine decides.
        return left == null || right == null ? left == right : _defaultEngine.deepEquals(left, right, context);
    }
}
