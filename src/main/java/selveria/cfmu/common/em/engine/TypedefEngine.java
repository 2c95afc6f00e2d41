/*
 * Gives an underlying engine a name and passes every validate, copy, equals and delta call
 * straight to it. A named type therefore behaves exactly like its underlying type. Subclasses
 * supply the name and the engine in their constructor, as BackendIdEngine does.
 */
package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/** A named data type of the model: the rules of the engine it wraps, under a name. */
public abstract class TypedefEngine extends TypeEngine<Object>
{
    /** The name of the data type. */
    private final String _name;

    /** The engine of the underlying type. */
    private final TypeEngine _engine;

    /**
     * Creates the engine.
     *
     * @param name the name of the data type
     * @param engine the engine of the underlying type
     */
    protected TypedefEngine(final String name, final TypeEngine engine)
    {
        _name = name;
        // The engine is held as a raw TypeEngine, so any engine can be wrapped whatever its value
        // type.
        _engine = engine;
    }

    /**
     * Returns the name of the data type.
     *
     * @return the name
     */
    public String getName()
    {
        return _name;
    }

    /** {@inheritDoc} */
    @Override
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        // Forwards with the same context and version, so the error comes back from the underlying
        // engine unchanged, for example the length error of a string engine.
        return _engine.validate(value, context, version);
    }

    /** {@inheritDoc} */
    @Override
    public Object deepCopy(final Object value, final CopyContext context)
    {
        return _engine.deepCopy(value, context);
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context)
    {
        return _engine.deepEquals(left, right, context);
    }

    /** {@inheritDoc} */
    @Override
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        return _engine.delta(left, right, context);
    }
}
