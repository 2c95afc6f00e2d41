/*
 * Handles values whose kind is decided per value. A model object goes through the model-object
 * rules, which end in the object's own methods. Any other value passes validation and is compared
 * through a plain value delta.
 */
package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.ModelObjectDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The rules of a value whose type is known only at run time: a model object follows its own
 * rules, any other value those of a plain value.
 */
public class DynamicTypeEngine extends ModelObjectTypeEngine<Object>
{
    /** {@inheritDoc} */
    @Override
    protected Class<?> getType()
    {
        // Null makes the parent skip its Java type check, so any model object goes on to validate
        // itself.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected ModelObjectDelta newDelta()
    {
        return new ClassTypeDelta();
    }

    /** {@inheritDoc} */
    @Override
    public ValidationError validate(final Object value, final ValidateContext context, final NMVersion version)
    {
        // Values that are not model objects always pass, since no check applies to them.
        return value instanceof ModelObject ? super.validate(value, context, version) : null;
    }

    /** {@inheritDoc} */
    @Override
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context)
    {
        // A null left with a model object on the right still goes to the parent, which records a
        // null delta. Both null, or a left that is no model object, falls to valueDelta.
        if (left instanceof ModelObject || (left == null && right instanceof ModelObject))
        {
            return super.delta(left, right, context);
        }
        return valueDelta(left, right);
    }
}
