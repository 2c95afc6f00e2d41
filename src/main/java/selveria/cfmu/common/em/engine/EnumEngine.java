/*
 * Engine for a model enum class itself. It keeps the enum's Java class, gives it to the
 * model-object checks as the type every value must be an instance of, and builds typed arrays of
 * that class.
 */
package selveria.cfmu.common.em.engine;

import java.lang.reflect.Array;

import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.ModelObjectDelta;

/**
 * The engine of a model enum.
 *
 * @param <T> the enum
 */
public abstract class EnumEngine<T> extends ModelObjectTypeEngine<T>
{
    /** The enum class. */
    private final Class<?> _type;

    /**
     * Creates the engine.
     *
     * @param type the enum class
     */
    protected EnumEngine(final Class<?> type)
    {
        _type = type;
    }

    /** {@inheritDoc} */
    @Override
    public Class<?> getType()
    {
        return _type;
    }

    /**
     * Creates an array of the enum's type.
     *
     * @param length the length of the array
     * @return the array
     */
    public Object[] createArray(final int length)
    {
        // Array.newInstance makes an array whose runtime component type is the enum class, so a
        // cast to that enum's array type succeeds; length must not be negative.
        return (Object[]) Array.newInstance(_type, length);
    }

    /** {@inheritDoc} */
    @Override
    protected ModelObjectDelta newDelta()
    {
        return new EnumTypeDelta();
    }
}
