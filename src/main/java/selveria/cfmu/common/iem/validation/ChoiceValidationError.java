/*
 * Records what is wrong with the selected branch of a union. It holds the branch's discriminant
 * name, the unsupported-version marker inherited from ValidationError, and a nested error for the
 * branch value. A union error holds at most one of these, in its single choice error field.
 */
package selveria.cfmu.common.iem.validation;

/** What is wrong with the choice a union holds: its version support, or its value. */
public class ChoiceValidationError extends ValidationError
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The discriminant of the choice. */
    private String _discriminant;

    /** The error of the value. */
    private ValidationError _valueError;

    /**
     * Returns the discriminant of the choice.
     *
     * @return the discriminant
     */
    public String getDiscriminant()
    {
        return _discriminant;
    }

    /**
     * Sets the discriminant of the choice.
     *
     * @param discriminant the discriminant
     */
    public void setDiscriminant(final String discriminant)
    {
        _discriminant = discriminant;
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
        _valueError = valueError;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // The discriminant, the version text (which ends in a space when present) and the value
        // error are joined. For example, a Season choice unsupported by 24.0.0 with no value error
        // prints "Season: unsupported by 24.0.0 ". A null discriminant prints as "null".
        return _discriminant + ": " + versionText() + (_valueError != null ? _valueError : "");
    }
}
