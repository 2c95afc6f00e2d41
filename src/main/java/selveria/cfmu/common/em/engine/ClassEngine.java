/*
 * Describes one model class: its Class object, whether it is abstract or final, and how to make an
 * empty instance reflectively. The constructor stores those facts and then calls initialise(), so
 * a subclass builds its attribute engines after the base fields are set. Deltas of instances are
 * reported as a ClassTypeDelta.
 */
package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.ModelObjectDelta;

/**
 * The engine of a model class: it creates instances and holds the attribute engines, which its
 * subclass builds in {@link #initialise()}, run once at the end of construction.
 *
 * @param <T> the class
 */
public abstract class ClassEngine<T> extends ModelObjectTypeEngine<T>
{
    /** The class. */
    private final Class<?> _type;

    /** Whether the class is abstract. */
    private final boolean _isAbstract;

    /** Whether the class is final. */
    private final boolean _isFinal;

    /**
     * Creates the engine and initialises it.
     *
     * @param type the class
     * @param isAbstract whether the class is abstract
     * @param isFinal whether the class is final
     */
    protected ClassEngine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
        _type = type;
        _isAbstract = isAbstract;
        _isFinal = isFinal;
        // initialise() runs from this constructor, before any subclass field initialiser or
        // constructor body. The code it reaches can rely only on these three fields and on what it
        // creates itself.
        initialise();
    }

    /** {@inheritDoc} */
    @Override
    public Class<?> getType()
    {
        return _type;
    }

    /**
     * Returns whether the class is abstract.
     *
     * @return true if abstract
     */
    public boolean isAbstract()
    {
        return _isAbstract;
    }

    /**
     * Returns whether the class is final.
     *
     * @return true if final
     */
    public boolean isFinal()
    {
        return _isFinal;
    }

    /**
     * Creates a new, empty instance of the class.
     *
     * @return the instance
     * @throws EngineException if the class is abstract or cannot be instantiated
     */
    @SuppressWarnings("unchecked")
    public T create()
    {
        // This is checked before reflection so that an abstract class fails with a clear message
        // rather than an instantiation exception.
        if (_isAbstract)
        {
            throw new EngineException("Cannot instantiate abstract class '" + _type.getName() + "'");
        }
        try
        {
            // This needs a no-argument constructor the caller can reach. If that constructor is
            // missing or inaccessible, or if it throws, the failure ends up as an EngineException
            // carrying the cause's text.
            return (T) _type.getDeclaredConstructor().newInstance();
        }
        catch (final ReflectiveOperationException e)
        {
            throw new EngineException("Cannot instantiate class '" + _type.getName() + "': " + e);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected ModelObjectDelta newDelta()
    {
        return new ClassTypeDelta();
    }
}
