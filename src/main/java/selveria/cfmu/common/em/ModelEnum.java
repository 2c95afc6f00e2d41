package selveria.cfmu.common.em;

import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/** A model enum; each constant may be supported by some versions only. */
public interface ModelEnum extends ModelObject
{
    /**
     * Returns the name of the constant.
     *
     * @return the name
     */
    String name();

    /** {@inheritDoc} */
    EnumTypeValidationError validate(String role);

    /** {@inheritDoc} */
    EnumTypeValidationError validate(String role, NMVersion version);

    /** {@inheritDoc} */
    EnumTypeValidationError validate(ValidateContext context);

    /** {@inheritDoc} */
    EnumTypeValidationError validate(ValidateContext context, NMVersion version);

    /** {@inheritDoc} */
    EnumTypeDelta delta(ModelObject o);

    /** {@inheritDoc} */
    EnumTypeDelta delta(ModelObject o, DeltaContext context);
}
