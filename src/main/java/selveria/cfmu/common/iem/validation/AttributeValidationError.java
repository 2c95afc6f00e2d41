/*
 * Describes why one named attribute fails validation: the presence rule it breaks, the error of
 * its value, and whatever versionText from ValidationError adds. Only the name is fixed at
 * construction. The presence rule and the value error are set afterwards and stay null when they
 * are never set.
 */
package selveria.cfmu.common.iem.validation;

/**
 * What is wrong with one attribute: a broken presence rule, a version that does not support it,
 * or the error of its value.
 */
public class AttributeValidationError extends ValidationError
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The name of the attribute. */
    private final String _attribute;

    /** The presence rule the attribute breaks. */
    private AttributePresence _presence;

    /** The error of the value. */
    private ValidationError _valueError;

    /**
     * Creates the error.
     *
     * @param attribute the name of the attribute
     */
    public AttributeValidationError(final String attribute)
    {
        // The name is the only final field, and it is not checked for null.
        _attribute = attribute;
    }

    /**
     * Returns the name of the attribute.
     *
     * @return the name
     */
    public String getAttribute()
    {
        return _attribute;
    }

    /**
     * Returns the presence rule the attribute breaks.
     *
     * @return the rule, or null
     */
    public AttributePresence getPresence()
    {
        return _presence;
    }

    /**
     * Sets the presence rule the attribute breaks.
     *
     * @param presence the rule
     */
    public void setPresence(final AttributePresence presence)
    {
        // Setting null removes any presence rule recorded earlier, which leaves it out of
        // toString.
        _presence = presence;
    }

    /**
     * Returns the error of the value.
     *
     * @return the error, or null
     */
    public ValidationError getValueError()
    {
        return _valueError;
    }

    /**
     * Sets the error of the value.
     *
     * @param valueError the error
     */
    public void setValueError(final ValidationError valueError)
    {
        // The value error can be any ValidationError, so errors can nest one level per attribute
        // value.
        _valueError = valueError;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // The output is the name, then versionText, then the presence rule and the value error
        // when they are set. For example, attribute speed with CANNOT_BE_NULL and no value error
        // prints "speed: ", the version text, and then "CANNOT_BE_NULL ".
        return _attribute + ": " + versionText() + (_presence != null ? _presence + " " : "")
            + (_valueError != null ? _valueError : "");
    }
}
