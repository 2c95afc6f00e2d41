/*
 * Base of every validation error type. It is serializable and holds the one field all of them
 * share: the version string that does not support the value. Subclasses print that field through
 * versionText in their toString.
 */
package selveria.cfmu.common.iem.validation;

import java.io.Serializable;

/** What validation found wrong with a value; null stands for a valid value. */
public abstract class ValidationError implements Serializable
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** The version that does not support the value, in three parts. */
    private String _unsupportedVersion;

    /**
     * Returns the version that does not support the value.
     *
     * @return the version, or null
     */
    public String getUnsupportedVersion()
    {
        return _unsupportedVersion;
    }

    /**
     * Sets the version that does not support the value.
     *
     * @param unsupportedVersion the version, in three parts
     */
    public void setUnsupportedVersion(final String unsupportedVersion)
    {
        _unsupportedVersion = unsupportedVersion;
    }

    /**
     * Writes the unsupported version.
     *
     * @return the text, empty when the version is supported
     */
    protected String versionText()
    {
        // The text ends in a space so subclasses can append more text directly after it. For
        // example, "24.0.0" gives "unsupported by 24.0.0 ", and a null version gives an empty
        // string.
        return _unsupportedVersion != null ? "unsupported by " + _unsupportedVersion + " " : "";
    }
}
