/*
 * Defines the defaults that every type engine inherits and that subclasses override for each kind
 * of value. Validation accepts everything, copying returns the same instance, equality uses
 * equals, and delta goes through valueDelta, which subclasses can also call. Values are non-null
 * for every method except delta, which must cope with a missing side.
 */
package selveria.cfmu.common.em.engine;

import java.util.Objects;

import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.delta.ValueTypeDelta;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The rules of one type of the model: how a value of it is validated, copied, compared and
 * deltaed. This base serves immutable plain values: valid, shared by a copy, compared with
 * equals, deltaed as left and right value. The values given are never null, but to delta.
 *
 * @param <T> the type of the values
 */
public abstract class TypeEngine<T>
{
    /**
     * Sets up what the engine needs beyond its constructor, such as the attribute engines of a
     * class. Engines that need it call it at the end of their constructor.
     */
    protected void initialise()
    {
    }

    /**
     * Validates a value.
     *
     * @param value the value, not null
     * @param context the validate context
     * @param version the version to validate against
     * @return the error, or null when the value is valid
     */
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        // A null result tells callers the value passed; subclasses return an error object to
        // reject it.
        return null;
    }

    /**
     * Copies a value.
     *
     * @param value the value, not null
     * @param context the copy context
     * @return the copy
     */
    public Object deepCopy(final Object value, final CopyContext context)
    {
        // Returning the same object is only sound for immutable values; engines for mutable values
        // override this.
        return value;
    }

    /**
     * Compares two values.
     *
     * @param left the left value, not null
     * @param right the right value, not null
     * @param context the equals context
     * @return true if they are equal
     */
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context)
    {
        // Relies on left being non-null; a null left would throw NullPointerException.
        return left.equals(right);
    }

    /**
     * Computes the delta of two values.
     *
     * @param left the left value, may be null
     * @param right the right value, may be null
     * @param context the delta context
     * @return the delta, or null when they are equal
     */
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        return valueDelta(left, right);
    }

    /**
     * Computes the delta of two plain values: their left and right value when they differ.
     *
     * @param left the left value, may be null
     * @param right the right value, may be null
     * @return the delta, or null when they are equal
     */
    protected static TypeDelta valueDelta(final Object left, final Object right)
    {
        // Objects.equals treats two nulls as equal, so two missing values give null, while exactly
        // one missing value gives a delta with a null side.
        if (Objects.equals(left, right))
        {
            return null;
        }
        // The delta is untyped, so it holds left and right exactly as given, with no conversion.
        final ValueTypeDelta<Object> delta = new ValueTypeDelta<Object>();
        delta.setLeft(left);
        delta.setRight(right);
        return delta;
    }
}
