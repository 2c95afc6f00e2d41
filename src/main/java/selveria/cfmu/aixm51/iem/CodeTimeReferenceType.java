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
 * Each constant is a model value. delta compares constants by their text, and toString is not
 * overridden here, so that text is the constant name, e.g. "UTC_p_14".
 */
public enum CodeTimeReferenceType implements ModelEnum
{
    UTC,
    UTC_m_12,
    UTC_m_11,
    UTC_m_10,
    UTC_m_9,
    UTC_m_8,
    UTC_m_7,
    UTC_m_6,
    UTC_m_5,
    UTC_m_4,
    UTC_m_3,
    UTC_m_2,
    UTC_m_1,
    UTC_p_1,
    UTC_p_2,
    UTC_p_3,
    UTC_p_4,
    UTC_p_5,
    UTC_p_6,
    UTC_p_7,
    UTC_p_8,
    UTC_p_9,
    UTC_p_10,
    UTC_p_11,
    UTC_p_12,
    UTC_p_13,
    UTC_p_14;

    /**
     * Java serializes enum constants by name and ignores this field. Renaming or removing a
     * constant therefore breaks stored values, while reordering does not.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0. Only validate(String) reads it, as the default it passes on to
     * validate(role, version).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * delta compares this against o.typeId(). Changing it makes every comparison with an older
     * value report a type difference.
     */
    public static final String TYPE_ID = "aixm51_CodeTimeReferenceType";

    public static final class Engine extends EnumEngine
    {
        /**
         * The single shared engine. The private constructor keeps it the only instance.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(CodeTimeReferenceType.class);
        }

        @Override
        public CodeTimeReferenceType[] createArray(int len)
        {
            // Gives generic engine code a correctly typed array of the requested length.
            return new CodeTimeReferenceType[len];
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
        // The constant itself serves as its identity for delta matching.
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
        // Every version is accepted; the argument is never read.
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
        // Always null, so every constant passes for any role and version.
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
        // Each call gets a fresh IEM context, so visited pairs are never shared between separate
        // top-level comparisons.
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
        // A pair already compared in this context returns the stored result instead of comparing
        // again. This keeps cyclic references from recursing without end.
        if (c.wasVisited(pair))
        {
            result = (EnumTypeDelta)c.getVisitedDetails(pair);
        }
        else
        {
            // Marked before comparing, so a re-entrant call on the same pair takes the branch
            // above.
            c.setVisited(pair);

            // Check for null
            if (o == null)
            {
                result = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left describes this side, which is never null; right describes o.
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
            // This runs after the null and type checks too. A null o is compared as a null value,
            // and two types sharing a constant name give only a type-id delta if the names compare
            // equal.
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

        // Null means no difference was found.
        return result;
    }
}
