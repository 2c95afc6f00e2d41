/*
 * Stands for an attribute whose value is an object of a model class and takes its Class from the
 * ClassEngine of that class. The static add merges everything found wrong with one object into a
 * single ClassTypeValidationError, or returns null when there is nothing.
 */
package selveria.cfmu.common.em.engine;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.ModelObjectDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;

/**
 * The rules of an attribute whose values are objects of a model class.
 *
 * @param <T> the class
 */
public class ClassTypeEngine<T> extends ModelObjectTypeEngine<T>
{
    /** The engine of the class; null while that engine is itself being built. */
    private final ClassEngine<?> _engine;

    /**
     * Creates the engine.
     *
     * @param engine the engine of the class
     */
    public ClassTypeEngine(final ClassEngine<?> engine)
    {
        _engine = engine;
    }

    /** {@inheritDoc} */
    @Override
    protected Class<?> getType()
    {
        // A null engine gives a null type instead of a NullPointerException.
        return _engine == null ? null : _engine.getType();
    }

    /** {@inheritDoc} */
    @Override
    protected ModelObjectDelta newDelta()
    {
        return new ClassTypeDelta();
    }

    /**
     * Gathers the errors of an object of a class.
     *
     * @param typeId the type id of the class
     * @param error the error found so far (class-level or inherited), or null
     * @param attributeErrors the attribute errors, or null
     * @param elementErrors the names of the errors of the class's own checks, or null
     * @param validationErrors further errors by the name of what they concern, or null
     * @return the error, or null when nothing is wrong
     */
    public static ClassTypeValidationError add(final String typeId, final ClassTypeValidationError error,
        final List<AttributeValidationError> attributeErrors, final String[] elementErrors,
        final Map<String, List<ValidationError>> validationErrors)
    {
        final boolean hasAttributeErrors = attributeErrors != null && !attributeErrors.isEmpty();
        final boolean hasElementErrors = elementErrors != null && elementErrors.length > 0;
        final boolean hasValidationErrors = validationErrors != null && !validationErrors.isEmpty();
        // Null and empty inputs count alike, so a caller may pass whatever it gathered without
        // checking; when everything is empty, no error object is created.
        if (error == null && !hasAttributeErrors && !hasElementErrors && !hasValidationErrors)
        {
            return null;
        }
        // An error passed in is reused and added to, so the caller's object is changed and its
        // type id overwritten with typeId.
        final ClassTypeValidationError result = error != null ? error : new ClassTypeValidationError();
        result.setTypeId(typeId);
        if (hasAttributeErrors)
        {
            // Attribute errors are appended after any that the given error already holds.
            result.getAttributeErrors().addAll(attributeErrors);
        }
        if (hasElementErrors)
        {
            // Element error names arrive as an array and are added in their array order.
            result.getElementErrors().addAll(Arrays.asList(elementErrors));
        }
        if (hasValidationErrors)
        {
            // Validation errors are merged with putAll, so a name already present is replaced by
            // the new list.
            result.getValidationErrors().putAll(validationErrors);
        }
        return result;
    }
}
