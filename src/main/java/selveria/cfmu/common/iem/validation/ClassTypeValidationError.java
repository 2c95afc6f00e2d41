/*
 * Collects every problem found on one class instance into a single error. That covers the version
 * marker from the base class, a list of per-attribute errors, the names of errors raised by the
 * class's own checks, and further errors grouped by name. The three collections are created empty
 * and final and have no setters. Callers fill them through the getters, which return the live
 * fields. The map keeps insertion order, so its printed form follows the order in which errors
 * were added.
 */
package selveria.cfmu.common.iem.validation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What is wrong with an object of a class: the version that does not support the class, one error
 * per faulty attribute, and the errors of the class's own checks.
 */
public class ClassTypeValidationError extends ValidationError
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The type id of the class. */
    private String _typeId;

    /** The attribute errors. */
    private final List<AttributeValidationError> _attributeErrors = new ArrayList<AttributeValidationError>();

    /** The names of the errors found by the class's own checks. */
    private final List<String> _elementErrors = new ArrayList<String>();

    /** Further errors, by the name of what they concern. */
    private final Map<String, List<ValidationError>> _validationErrors = new LinkedHashMap<String, List<ValidationError>>();

    /**
     * Returns the type id of the class.
     *
     * @return the type id
     */
    public String getTypeId()
    {
        return _typeId;
    }

    /**
     * Sets the type id of the class.
     *
     * @param typeId the type id
     */
    public void setTypeId(final String typeId)
    {
        _typeId = typeId;
    }

    /**
     * Returns the attribute errors.
     *
     * @return the attribute errors
     */
    public List<AttributeValidationError> getAttributeErrors()
    {
        return _attributeErrors;
    }

    /**
     * Returns the names of the errors found by the class's own checks.
     *
     * @return the names
     */
    public List<String> getElementErrors()
    {
        return _elementErrors;
    }

    /**
     * Returns further errors, by the name of what they concern.
     *
     * @return the errors
     */
    public Map<String, List<ValidationError>> getValidationErrors()
    {
        return _validationErrors;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // The attribute list is always printed, as "[]" when empty. The element-error list and the
        // map are printed only when non-empty. For example, type id X unsupported by 24.0.0 with
        // nothing else gives "X{unsupported by 24.0.0 []}".
        return _typeId + "{" + versionText() + _attributeErrors
            + (_elementErrors.isEmpty() ? "" : " " + _elementErrors)
            + (_validationErrors.isEmpty() ? "" : " " + _validationErrors) + "}";
    }

}
