package selveria.cfmu.common.iem.delta;

import java.io.Serializable;

/** The difference between two values of one type; null stands for no difference. */
public abstract class TypeDelta implements Serializable
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;
}
