/*
 * Base for engines of model objects. Each operation first settles what it can alone, such as a
 * type mismatch, the same instance, a value that is not complex, or nulls, and then hands the work
 * to the object's own method with the context. For copy and equality, the context's visited marks
 * record a copy per source object and mark a pair before its comparison starts.
 */
package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ModelObjectDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The rules of a model object (class, union or enum value): the object validates, copies,
 * compares and deltas itself, within the context, so that an object reached twice is handled
 * once.
 *
 * @param <T> the type of the values
 */
public abstract class ModelObjectTypeEngine<T> extends TypeEngine<T>
{
    /**
     * Returns the Java type of the values, null when not known.
     *
     * @return the type, or null
     */
    protected abstract Class<?> getType();

    /**
     * Creates an empty delta of the kind this engine gives.
     *
     * @return the delta
     */
    protected abstract ModelObjectDelta newDelta();

    /** {@inheritDoc} */
    @Override
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        final Class<?> type = getType();
        // With no known type, any value is taken as a model object. A value of the wrong type gets
        // an error naming both classes.
        if (type != null && !type.isInstance(value))
        {
            return new TypeValidationError(value.getClass().getName() + " is no " + type.getName());
        }
        return ((ModelObject) value).validate(context, version);
    }

    /** {@inheritDoc} */
    @Override
    public Object deepCopy(final Object value, final CopyContext context)
    {
        if (!(value instanceof ComplexModelObject))
        {
            // Values that are not complex model objects are returned as the same instance.
            return value;
        }
        if (context.wasVisited(value))
        {
            // An object already copied in this walk gets the same copy back, so two references to
            // one object lead to one copy.
            return context.getVisitedDetails(value);
        }
        final Object copy = ((ComplexModelObject) value).deepCopy(context);
        context.setVisitedDetails(value, copy);
        return copy;
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context)
    {
        if (left == right)
        {
            // The same instance on both sides, both null included, is equal at once.
            return true;
        }
        if (!(left instanceof ComplexModelObject && right instanceof ComplexModelObject))
        {
            // Mixed or simple values compare with the left value's equals.
            return left.equals(right);
        }
        final IdentityPair<Object> pair = new IdentityPair<Object>(left, right);
        if (context.wasVisited(pair))
        {
            // A pair met again while it is being compared is taken as equal; its first comparison
            // decides.
            return true;
        }
        // The pair is marked before the comparison starts, so meeting it again inside that
        // comparison stops at the check above.
        context.setVisited(pair);
        return ((ComplexModelObject) left).deepEquals((ComplexModelObject) right, context);
    }

    /** {@inheritDoc} */
    @Override
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        // A null right is not settled here; it goes to the left object's own delta method.
        if (left == null && right == null)
        {
            return null;
        }
        if (left == null)
        {
            // A missing left becomes a delta of this engine's kind whose null flag goes from true
            // to false, recording that the value appeared.
            final ModelObjectDelta delta = newDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.TRUE);
            nullDelta.setRight(Boolean.FALSE);
            delta.setNullDelta(nullDelta);
            return delta;
        }
        return ((ModelObject) left).delta((ModelObject) right, context);
    }
}
