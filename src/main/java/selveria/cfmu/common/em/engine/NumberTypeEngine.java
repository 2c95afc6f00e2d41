/*
 * Checks a number against an optional least and greatest value, each inclusive; a missing bound is
 * not checked. Only the first bound broken is reported, the minimum before the maximum.
 */
package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/** The rules of a number: its bounds, both inclusive. */
public abstract class NumberTypeEngine extends TypeEngine<Number>
{
    /** The least value, or null. */
    private final Number _min;

    /** The greatest value, or null. */
    private final Number _max;

    /**
     * Creates the engine.
     *
     * @param min the least value, or null
     * @param max the greatest value, or null
     */
    protected NumberTypeEngine(final Number min, final Number max)
    {
        _min = min;
        _max = max;
    }

    /** {@inheritDoc} */
    @Override
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        final Number number = (Number) value;
        // A value equal to a bound passes: with min 1 and max 10, both 1 and 10 pass, while 0 and
        // 11 fail.
        if (_min != null && compare(number, _min) < 0)
        {
            return new TypeValidationError(number + " below minimum " + _min);
        }
        if (_max != null && compare(number, _max) > 0)
        {
            return new TypeValidationError(number + " above maximum " + _max);
        }
        return null;
    }

    /**
     * Compares two numbers, as decimals when one of them is a float or a double.
     *
     * @param left the left number
     * @param right the right number
     * @return below, at or above zero as left is below, at or above right
     */
    private static int compare(final Number left, final Number right)
    {
        if (left instanceof Double || left instanceof Float || right instanceof Double || right instanceof Float)
        {
            // If either side is a float or a double, both compare as doubles, so 10.5 against a
            // maximum of 10 fails. Double.compare orders NaN above every other value.
            return Double.compare(left.doubleValue(), right.doubleValue());
        }
        // Otherwise both sides are reduced to their longValue; Integer, Long and Short values
        // therefore compare exactly.
        return Long.compare(left.longValue(), right.longValue());
    }
}
