package selveria.cfmu.common.em;

import java.io.Serializable;

/** The type of a union choice that carries no value. */
public final class EM_Void implements Serializable
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** No instance: a void choice always holds null. */
    private EM_Void()
    {
    }
}
