/*
 * Gathers all problems of a union instance. These are the version marker from the base class, a
 * flag for an unset discriminant, the nested error of the selected choice, and the names of errors
 * from the union's own checks. ExtendedPeriod.validateUnion passes exactly these parts, with its
 * type id, to UnionTypeEngine.add. The element-error list is final and is filled through its
 * getter.
 */
package selveria.cfmu.common.iem.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * What is wrong with a union: the version that does not support it, no choice set, the error of
 * its choice, and the errors of the union's own checks.
 */
public class UnionTypeValidationError extends ValidationError
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The type id of the union. */
    private String _typeId;

    /** Whether no choice is set. */
    private boolean _discriminantNull;

    /** The error of the choice. */
    private ChoiceValidationError _choiceError;

    /** The names of the errors found by the union's own checks. */
    private final List<String> _elementErrors = new ArrayList<String>();

    /**
     * Returns the type id of the union.
     *
     * @return the type id
     */
    public String getTypeId()
    {
        return _typeId;
    }

    /**
     * Sets the type id of the union.
     *
     * @param typeId the type id
     */
    public void setTypeId(final String typeId)
    {
        _typeId = typeId;
    }

    /**
     * Returns whether no choice is set.
     *
     * @return true if no choice is set
     */
    public boolean isDiscriminantNull()
    {
        return _discriminantNull;
    }

    /**
     * Sets whether no choice is set.
     *
     * @param discriminantNull true if no choice is set
     */
    public void setDiscriminantNull(final boolean discriminantNull)
    {
        _discriminantNull = discriminantNull;
    }

    /**
     * Returns the error of the choice.
     *
     * @return the error, or null
     */
    public ChoiceValidationError getChoiceError()
    {
        return _choiceError;
    }

    /**
     * Sets the error of the choice.
     *
     * @param choiceError the error
     */
    public void setChoiceError(final ChoiceValidationError choiceError)
    {
        _choiceError = choiceError;
    }

    /**
     * Returns the names of the errors found by the union's own checks.
     *
     * @return the names
     */
    public List<String> getElementErrors()
    {
        return _elementErrors;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // The version text, the unset marker and the choice error are joined with no separator.
        // For example, an unset union of type T with no other problem prints "T{no choice set}". A
        // supported union with a Season choice error prints "T{Season: ...}".
        return _typeId + "{" + versionText() + (_discriminantNull ? "no choice set" : "")
            + (_choiceError != null ? _choiceError : "") + (_elementErrors.isEmpty() ? "" : " " + _elementErrors) + "}";
    }
}
