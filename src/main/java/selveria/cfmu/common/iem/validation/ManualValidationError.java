package selveria.cfmu.common.iem.validation;

/** An error found by a hand-written check of a class; such errors are enum constants. */
public interface ManualValidationError
{
    /**
     * Returns the name of the error.
     *
     * @return the name
     */
    String name();
}
