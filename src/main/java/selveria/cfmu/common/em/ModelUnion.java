package selveria.cfmu.common.em;

import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/** A model union: one choice at a time, named by its discriminant. */
public interface ModelUnion extends ComplexModelObject
{
    /**
     * Returns the discriminant of the choice the union holds.
     *
     * @return the discriminant, null when no choice is set
     */
    ModelEnum getDiscriminant();

    /** {@inheritDoc} */
    UnionTypeValidationError validate(String role);

    /** {@inheritDoc} */
    UnionTypeValidationError validate(String role, NMVersion version);

    /** {@inheritDoc} */
    UnionTypeValidationError validate(ValidateContext context);

    /** {@inheritDoc} */
    UnionTypeValidationError validate(ValidateContext context, NMVersion version);

    /** {@inheritDoc} */
    UnionTypeDelta delta(ModelObject o);

    /** {@inheritDoc} */
    UnionTypeDelta delta(ModelObject o, DeltaContext context);
}
