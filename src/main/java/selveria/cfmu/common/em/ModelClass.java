package selveria.cfmu.common.em;

import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/** A model class: a set of attributes. */
public interface ModelClass extends ComplexModelObject
{
    /** {@inheritDoc} */
    ClassTypeValidationError validate(String role);

    /** {@inheritDoc} */
    ClassTypeValidationError validate(String role, NMVersion version);

    /** {@inheritDoc} */
    ClassTypeValidationError validate(ValidateContext context);

    /** {@inheritDoc} */
    ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    /** {@inheritDoc} */
    ClassTypeDelta delta(ModelObject o);

    /** {@inheritDoc} */
    ClassTypeDelta delta(ModelObject o, DeltaContext context);
}
