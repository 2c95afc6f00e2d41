/*
 * Holds a union's class, builds a fresh instance of it by reflection, and names the delta type
 * used for unions. The constructor stores the class before calling initialise, so choice engines
 * built there can already call getType.
 */
package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.iem.delta.ModelObjectDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;

/**
 * The engine of a model union: it creates instances and holds the choice engines, which its
 * subclass builds in {@link #initialise()}, run once at the end of construction.
 *
 * @param <T> the union
 */
public abstract class UnionEngine<T> extends ModelObjectTypeEngine<T>
{
    /** The union class. */
    private final Class<?> _type;

    /**
     * Creates the engine and initialises it.
     *
     * @param type the union class
     */
    protected UnionEngine(final Class<?> type)
    {
        _type = type;
        // Because this runs inside the superclass constructor, the field initialisers of the
        // subclass have not run yet when its initialise override executes.
        initialise();
    }

    /** {@inheritDoc} */
    @Override
    public Class<?> getType()
    {
        return _type;
    }

    /**
     * Creates a new union with no choice set.
     *
     * @return the union
     * @throws EngineException if the union cannot be instantiated
     */
    @SuppressWarnings("unchecked")
    public T create()
    {
        try
        {
            return (T) _type.getDeclaredConstructor().newInstance();
        }
        catch (final ReflectiveOperationException e)
        {
            // Any reflective failure, such as a missing no-argument constructor, is rethrown as
            // EngineException with the union class name.
            throw new EngineException("Cannot instantiate union '" + _type.getName() + "': " + e);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected ModelObjectDelta newDelta()
    {
        return new UnionTypeDelta();
    }
}
