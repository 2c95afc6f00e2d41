package selveria.cfmu.common.em;

import java.io.Serializable;

import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

/** An object of the exchange model: a class, a union or an enum value. */
public interface ModelObject extends Serializable, Versioned
{
    /**
     * Returns the unique and persistent identifier of this object's type.
     *
     * @return the type id
     */
    String typeId();

    /**
     * Returns the identity under which deltas match this object.
     *
     * @return the delta identity
     */
    Object deltaId();

    /**
     * Validates this object under the default validation context and the current version.
     *
     * @param role the role of the object
     * @return the error, or null when the object is valid
     */
    ValidationError validate(String role);

    /**
     * Validates this object under the default validation context.
     *
     * @param role the role of the object
     * @param version the version to validate against
     * @return the error, or null when the object is valid
     */
    ValidationError validate(String role, NMVersion version);

    /**
     * Validates this object in the given context against the current version.
     *
     * @param context the validate context
     * @return the error, or null when the object is valid
     */
    ValidationError validate(ValidateContext context);

    /**
     * Validates this object in the given context.
     *
     * @param context the validate context
     * @param version the version to validate against
     * @return the error, or null when the object is valid
     */
    ValidationError validate(ValidateContext context, NMVersion version);

    /**
     * Computes the delta between this object and the given one.
     *
     * @param o the object to compare with
     * @return the delta, or null when both are equal
     */
    TypeDelta delta(ModelObject o);

    /**
     * Computes the delta between this object and the given one.
     *
     * @param o the object to compare with
     * @param context the delta context
     * @return the delta, or null when both are equal
     */
    TypeDelta delta(ModelObject o, DeltaContext context);
}
