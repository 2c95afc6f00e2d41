package selveria.cfmu.common.em;

import selveria.cfmu.cua.NMVersion;

/** An element of the model (class, attribute, enum value) that only some versions support. */
public interface Versioned
{
    /**
     * Returns whether the given version supports this element.
     *
     * @param version the version to check
     * @return true if the version supports this element
     */
    boolean isSupportedBy(NMVersion version);
}
