/*
 * Validates and compares the value held by one choice of a union, labelling any error or delta
 * with the choice's discriminant. Validation uses the engine that MemberEngine resolves for the
 * caller's validation context, while deltas always use the default engine. A null value passes
 * only when that engine is a VoidTypeEngine.
 */
package selveria.cfmu.common.em.engine;

import java.util.Map;
import java.util.Set;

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
public class ChoiceEngine<D> extends MemberEngine
{
    /** The discriminant of the choice. */
    private final D _discriminant;

    /**
     * Creates the engine.
     *
     * @param discriminant the discriminant of the choice
     * @param defaultEngine the engine of the value
     * @param contextualEngines the engines of given validation contexts
     * @param affectingContexts the validation contexts with rules of their own in the union
     */
    public ChoiceEngine(final D discriminant, final TypeEngine<?> defaultEngine,
        final Map<? extends ValidationContext, ? extends TypeEngine> contextualEngines,
        final Set<? extends ValidationContext> affectingContexts)
    {
        super(defaultEngine, contextualEngines);
        _discriminant = discriminant;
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
        // The engine is resolved before the null check because the void test looks at the
        // contextual engine. A choice that is void in one context may therefore reject null in
        // another.
        final TypeEngine<?> engine = engine(context);
        ValidationError valueError = null;
        if (value == null)
        {
            if (!(engine instanceof VoidTypeEngine))
            {
                // The null error is built here, since the engine itself is never called with null.
                valueError = new TypeValidationError("null choice value");
            }
        }
        else
        {
            valueError = engine.validate(value, context, version);
        }
        // Only a failure produces a ChoiceValidationError; a valid value yields null.
        if (valueError == null)
        {
            return null;
        }
        final ChoiceValidationError error = new ChoiceValidationError();
        // String.valueOf turns a null discriminant into the text "null" rather than throwing.
        error.setDiscriminant(String.valueOf(_discriminant));
        error.setValueError(valueError);
        return error;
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
        // Unlike validation, the default engine is used here and receives null values directly, so
        // a missing side is left to that engine to handle.
        final TypeDelta delta = getDefaultEngine().delta(left, right, context);
        return delta == null ? null : new ChoiceDelta(String.valueOf(_discriminant), delta);
    }
}
