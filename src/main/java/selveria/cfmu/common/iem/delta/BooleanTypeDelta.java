package selveria.cfmu.common.iem.delta;

/** The difference between two booleans; also tells, as a null delta, which side is null. */
public class BooleanTypeDelta extends ValueTypeDelta<Boolean>
{
    /** Serial UID */
    private static final long serialVersionUID = 1L;
}
