package selveria.cfmu.common.iem.delta;

/** The difference between two strings. */
public class StringTypeDelta extends ValueTypeDelta<String>
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;
}
