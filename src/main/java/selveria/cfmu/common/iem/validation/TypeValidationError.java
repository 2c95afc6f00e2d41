/*
 * Describes a value that fails a rule of its type. The reason is fixed at construction, and
 * per-element errors go in a live, insertion-ordered map that callers fill through the getter.
 * Either part may be empty: a null reason with element errors reports only the faulty elements.
 */
package selveria.cfmu.common.iem.validation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A value that breaks the rules of its type engine: a string length or pattern, a number bound,
 * a collection size, or faulty elements of a collection, keyed by index, element or key.
 */
public class TypeValidationError extends ValidationError
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The broken rule, or null when only elements are faulty. */
    private final String _reason;

    /** The errors of the faulty elements. */
    private final Map<Object, ValidationError> _elementErrors = new LinkedHashMap<Object, ValidationError>();

    /**
     * Creates the error.
     *
     * @param reason the broken rule, or null
     */
    public TypeValidationError(final String reason)
    {
        _reason = reason;
    }

    /**
     * Returns the broken rule.
     *
     * @return the rule, or null
     */
    public String getReason()
    {
        return _reason;
    }

    /**
     * Returns the errors of the faulty elements.
     *
     * @return the element errors
     */
    public Map<Object, ValidationError> getElementErrors()
    {
        return _elementErrors;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // A null reason prints as nothing, and the element map is printed only when non-empty,
        // after " elements ". With a null reason and element errors, the text therefore starts
        // with a space.
        return (_reason != null ? _reason : "") + (_elementErrors.isEmpty() ? "" : " elements " + _elementErrors);
    }
}
