/*
 * Unchecked exception for reading a union choice that is not the one the union currently holds;
 * its message names both.
 */
package selveria.cfmu.common.em;

/** Thrown when a union choice is read that the discriminant does not name. */
public class IllegalUnionAccessException extends RuntimeException
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     *
     * @param requested the discriminant of the choice that was read
     * @param actual the discriminant the union holds, null when unset
     */
    public IllegalUnionAccessException(final Object requested, final Object actual)
    {
        // For example, requested A and actual null give "Union choice A read while the union holds
        // null".
        super("Union choice " + requested + " read while the union holds " + actual);
    }
}
