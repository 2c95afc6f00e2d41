/*
 * Ties an attribute to a named data type by forwarding every call to its TypedefEngine, which
 * forwards again to the underlying engine. For an attribute of BackendIdEngine.instance, validate
 * takes two hops and ends in the string engine's length check of 0 to 100.
 */
package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The rules of an attribute whose values are of a named data type.
 *
 * @param <T> the type of the values
 */
public class TypedefTypeEngine<T> extends TypeEngine<T>
{
    /** The engine of the data type. */
    private final TypedefEngine _typedef;

    /**
     * Creates the engine.
     *
     * @param typedef the engine of the data type
     */
    public TypedefTypeEngine(final TypedefEngine typedef)
    {
        _typedef = typedef;
    }

    /** {@inheritDoc} */
    @Override
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        // The result, null or an error, is returned exactly as the typedef produces it; nothing is
        // added at this level.
        return _typedef.validate(value, context, version);
    }

    /** {@inheritDoc} */
    @Override
    public Object deepCopy(final Object value, final CopyContext context)
    {
        return _typedef.deepCopy(value, context);
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context)
    {
        return _typedef.deepEquals(left, right, context);
    }

    /** {@inheritDoc} */
    @Override
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        return _typedef.delta(left, right, context);
    }
}
