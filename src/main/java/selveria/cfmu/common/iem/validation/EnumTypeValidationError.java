/*
 * Carries the name of an enum constant that a version does not support. Enum validators set both
 * the name and the version before returning it.
 */
package selveria.cfmu.common.iem.validation;

/** An enum value that the version does not support. */
public class EnumTypeValidationError extends ValidationError
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The name of the constant. */
    private String _value;

    /**
     * Returns the name of the constant.
     *
     * @return the name
     */
    public String getValue()
    {
        return _value;
    }

    /**
     * Sets the name of the constant.
     *
     * @param value the name
     */
    public void setValue(final String value)
    {
        _value = value;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // trim removes the trailing space of the version text. With no version, the constant is
        // still followed by a space, e.g. "A ".
        return _value + " " + versionText().trim();
    }
}
