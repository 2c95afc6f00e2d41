/*
 * Compares two Boolean values and, when they differ, records both sides in a BooleanTypeDelta.
 */
package selveria.cfmu.common.em.engine;

import java.util.Objects;

import selveria.cfmu.common.iem.delta.BooleanTypeDelta;

/** The rules of a boolean. */
public class BooleanTypeEngine extends TypeEngine<Boolean>
{
    /** {@inheritDoc} */
    @Override
    public BooleanTypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        // Objects.equals treats two nulls as equal and a null against a value as unequal, so a
        // delta may hold null on one side.
        if (Objects.equals(left, right))
        {
            return null;
        }
        final BooleanTypeDelta delta = new BooleanTypeDelta();
        delta.setLeft((Boolean) left);
        delta.setRight((Boolean) right);
        return delta;
    }
}
