package selveria.cfmu.common.em.engine;

import java.util.HashMap;
import java.util.Map;

import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The rules of one choice of a union: the engine of its value, and the engine it has in given
 * validation contexts instead.
 *
 * @param <D> the discriminant enum of the union
 */
public class ChoiceEngine<D>
{
    /** The discriminant of the choice. */
    private final D _discriminant;

    /** The engine of the value. */
    private final TypeEngine _defaultEngine;

    /** The engines of given validation contexts. */
    private final Map<ValidationContext, TypeEngine> _contextualEngines;

    /**
     * Creates the engine.
     *
     * @param discriminant the discriminant of the choice
     * @param defaultEngine the engine of the value
     * @param contextualEngines the engines of given validation contexts
     * @param affectingContexts the validation contexts with rules of their own in the union
     */
    public ChoiceEngine(final D discriminant, final TypeEngine defaultEngine,
        final Map<? extends ValidationContext, ? extends TypeEngine> contextualEngines,
        final java.util.Set<? extends ValidationContext> affectingContexts)
    {
        _discriminant = discriminant;
        _defaultEngine = defaultEngine;
        _contextualEngines = new HashMap<ValidationContext, TypeEngine>(contextualEngines);
    }

    /**
     * Validates the value of the choice; only a choice that carries no value may hold null.
     *
     * @param value the value
     * @param context the validate context
     * @param version the version to validate against
     * @return the error, or null
     */
    public ChoiceValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        final ValidationContext validationContext = context.getValidationContext();
        final TypeEngine engine = _contextualEngines.containsKey(validationContext)
            ? _contextualEngines.get(validationContext) : _defaultEngine;
        ValidationError valueError = null;
        if (value == null)
        {
            if (!(engine instanceof VoidTypeEngine))
            {
                valueError = new TypeValidationError("null choice value");
            }
        }
        else
        {
            valueError = engine.validate(value, context, version);
        }
        if (valueError == null)
        {
            return null;
        }
        final ChoiceValidationError error = new ChoiceValidationError();
        error.setDiscriminant(String.valueOf(_discriminant));
        error.setValueError(valueError);
        return error;
    }

    /**
     * Copies the value of the choice.
     *
     * @param value the value, may be null
     * @param context the copy context
     * @param <T> the type of the value
     * @return the copy
     */
    @SuppressWarnings("unchecked")
    public <T> T deepCopy(final T value, final CopyContext context)
    {
        return value == null ? null : (T) _defaultEngine.deepCopy(value, context);
    }

    /**
     * Compares two values of a primitive choice.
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
        return deepEquals(leftNull ? null : left, rightNull ? null : right, context);
    }

    /**
     * Compares two values of the choice.
     *
     * @param left the left value, may be null
     * @param right the right value, may be null
     * @param context the equals context
     * @return true if equal
     */
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context)
    {
        return left == null || right == null ? left == right : _defaultEngine.deepEquals(left, right, context);
    }

    /**
     * Computes the delta of two values of the choice.
     *
     * @param left the left value, may be null
     * @param right the right value, may be null
     * @param context the delta context
     * @return the delta, or null when they are equal
     */
    public ChoiceDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        final TypeDelta delta = _defaultEngine.delta(left, right, context);
        return delta == null ? null : new ChoiceDelta(String.valueOf(_discriminant), delta);
    }
}
