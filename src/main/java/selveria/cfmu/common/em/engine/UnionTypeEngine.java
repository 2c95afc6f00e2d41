/*
 * Describes an attribute whose values are unions, taking the union class from the union's engine
 * and producing union-typed deltas. Its static add method merges the results of a union's checks
 * into one error.
 */
package selveria.cfmu.common.em.engine;

import java.util.Arrays;

import selveria.cfmu.common.iem.delta.ModelObjectDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;

/**
 * The rules of an attribute whose values are model unions.
 *
 * @param <T> the union
 */
public class UnionTypeEngine<T> extends ModelObjectTypeEngine<T>
{
    /** The engine of the union; null while that engine is itself being built. */
    private final UnionEngine<?> _engine;

    /**
     * Creates the engine.
     *
     * @param engine the engine of the union
     */
    public UnionTypeEngine(final UnionEngine<?> engine)
    {
        _engine = engine;
    }

    /** {@inheritDoc} */
    @Override
    protected Class<?> getType()
    {
        // A null engine gives a null type rather than a NullPointerException.
        return _engine == null ? null : _engine.getType();
    }

    /** {@inheritDoc} */
    @Override
    protected ModelObjectDelta newDelta()
    {
        return new UnionTypeDelta();
    }

    /**
     * Gathers the errors of a union. A union with no choice set is faulty.
     *
     * @param typeId the type id of the union
     * @param error the error found so far (union-level), or null
     * @param choiceError the error of the choice, or null
     * @param discriminantNull whether no choice is set
     * @param elementErrors the names of the errors of the union's own checks, or null
     * @return the error, or null when nothing is wrong
     */
    public static UnionTypeValidationError add(final String typeId, final UnionTypeValidationError error,
        final ChoiceValidationError choiceError, final boolean discriminantNull, final String[] elementErrors)
    {
        // An empty array counts the same as null, so on its own it never creates an error.
        final boolean hasElementErrors = elementErrors != null && elementErrors.length > 0;
        if (error == null && choiceError == null && !discriminantNull && !hasElementErrors)
        {
            return null;
        }
        // An existing error is reused and completed rather than replaced, and its type id, choice
        // error and discriminant flag are overwritten with the given values. With no error, a null
        // choiceError, discriminantNull true and no element errors, the result is a new error
        // holding only the type id and the set discriminant flag.
        final UnionTypeValidationError result = error != null ? error : new UnionTypeValidationError();
        result.setTypeId(typeId);
        result.setChoiceError(choiceError);
        result.setDiscriminantNull(discriminantNull);
        if (hasElementErrors)
        {
            // Element error names are appended, so any names already on a reused error are kept.
            result.getElementErrors().addAll(Arrays.asList(elementErrors));
        }
        return result;
    }
}
