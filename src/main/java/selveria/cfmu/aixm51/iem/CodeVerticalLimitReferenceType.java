package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Two constants, compared by name text because toString is not overridden. REQUESTED against
 * CALCULATED yields a value delta.
 */
public enum CodeVerticalLimitReferenceType implements ModelEnum
{
    REQUESTED,
    CALCULATED;

    /**
     * Enum serialization uses the constant name and ignores this field, so renaming either
     * constant breaks stored values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0, used only as the default in validate(String).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Compared against o.typeId() in delta. Changing it causes type differences against existing
     * data.
     */
    public static final String TYPE_ID = "aixm51_CodeVerticalLimitReferenceType";

    public static final class Engine extends EnumEngine
    {
        /**
         * The single engine instance; the constructor is private.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(CodeVerticalLimitReferenceType.class);
        }

        @Override
        public CodeVerticalLimitReferenceType[] createArray(int len)
        {
            // Lets generic engine code create arrays typed to this enum.
            return new CodeVerticalLimitReferenceType[len];
        }
    }

    /**
     * Get the string identifier of this type
     *
     * @return TYPE_ID
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // Delta matching uses the constant itself as identity.
        return this;
    }

    /**
     * Tests whether or not this type is supported by the specified NM version
     *
     * @param version an NM version
     * @return true
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Accepts every version and ignores the argument.
        return true;
    }

    /**
     * Validates this instance as a member of the specified role according to the current NM EM version.  This method is
     * equivalent to validate(role, CURRENT_VERSION).
     *
     * @param role the role of this instance
     * @return a non-null value if this instance is invalid or null if it is valid as a member of the specified role
     */
    @Override
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this instance as a member of the specified role according to the specified NM EM version.
     *
     * @param role    the role of this instance
     * @param version the NM EM version to use for validation
     * @return null with no error
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        // Always null, so both constants pass for any role and version.
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }

    /**
     * Determines the differences between this instance and the specified object, which must be of a compatible type.
     *
     * @param o an object of the compatible type
     * @return a non-null value if differences exist and null if there are none
     */
    @Override
    public EnumTypeDelta delta(ModelObject o)
    {
        // Each call uses a fresh IEM context, so nothing visited earlier is carried over.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Determines the differences between this instance and the specified object, which must be of a compatible type.
     *
     * @param o an object of the compatible type
     * @param c the delta context
     * @return a non-null value if differences exist and null if there are none
     */
    @Override
    @SuppressWarnings({"SuspiciousMethodCalls"})
    public EnumTypeDelta delta(ModelObject o, DeltaContext c)
    {
        EnumTypeDelta result = null;

        // Circular reference testing
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);
        // Returning the recorded result for a pair already seen prevents endless recursion through
        // cyclic references.
        if (c.wasVisited(pair))
        {
            result = (EnumTypeDelta)c.getVisitedDetails(pair);
        }
        else
        {
            // Recorded before the checks run, so re-entry on the same pair takes the branch above.
            c.setVisited(pair);

            // Check for null
            if (o == null)
            {
                result = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is false because this constant is never null; right is true for o.
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                result.setNullDelta(nullDelta);
            }
            // Check for type differences
            else if (!typeId().equals(o.typeId()))
            {
                result = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }

            // Check for value differences
            String oValue = (o == null) ? null : o.toString();
            // Runs regardless of the null or type result, so a value delta can sit beside either.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, c);
            if (valueDelta != null)
            {
                if (result == null)
                {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(valueDelta);
            }

            // Set the details in the visit map
            c.setVisitedDetails(pair, result);
        }

        // Null means the values are equal.
        return result;
    }
}
