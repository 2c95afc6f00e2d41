/*
 * Unchecked exception for reading a primitive attribute that has no value; the message quotes the
 * attribute name.
 */
package selveria.cfmu.common.em;

/** Thrown when a primitive attribute is read that was never set, or was set null. */
public class UndefinedPrimitiveFieldException extends RuntimeException
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception for the given attribute.
     *
     * @param attribute the name of the undefined attribute
     */
    public UndefinedPrimitiveFieldException(final String attribute)
    {
        // For example, attribute level gives "Primitive attribute 'level' is undefined".
        super("Primitive attribute '" + attribute + "' is undefined");
    }
}
