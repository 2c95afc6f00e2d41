/*
 * Engine for an attribute holding enum constants. It borrows the Java type from the enum's own
 * engine and otherwise follows the model-object rules, narrowing their delta to an enum delta.
 */
package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.ModelObjectDelta;

/**
 * The rules of an attribute whose values are constants of a model enum.
 *
 * @param <T> the enum
 */
public class EnumTypeEngine<T> extends ModelObjectTypeEngine<T>
{
    /** The engine of the enum; null while that engine is itself being built. */
    private final EnumEngine<?> _engine;

    /**
     * Creates the engine.
     *
     * @param engine the engine of the enum
     */
    public EnumTypeEngine(final EnumEngine<?> engine)
    {
        _engine = engine;
    }

    /** {@inheritDoc} */
    @Override
    protected Class<?> getType()
    {
        // With no enum engine yet, the type check in validate is skipped.
        return _engine == null ? null : _engine.getType();
    }

    /** {@inheritDoc} */
    @Override
    protected ModelObjectDelta newDelta()
    {
        return new EnumTypeDelta();
    }

    /** {@inheritDoc} */
    @Override
    public EnumTypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        // In the null-left case the parent builds its delta through newDelta, so that delta is an
        // EnumTypeDelta; otherwise the result comes from the enum value's own delta method.
        return (EnumTypeDelta) super.delta(left, right, context);
    }
}
