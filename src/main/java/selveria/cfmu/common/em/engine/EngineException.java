/*
 * Unchecked exception an engine throws when it cannot carry out a request; it carries only a
 * message.
 */
package selveria.cfmu.common.em.engine;

/** Thrown when an engine cannot do what it is asked, such as creating an abstract class. */
public class EngineException extends RuntimeException
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     *
     * @param message what went wrong
     */
    public EngineException(final String message)
    {
        super(message);
    }
}
