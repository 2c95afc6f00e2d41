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
 * Each constant is a model value compared by its name text, with the prefix kept as written, e.g.
 * "__ADR__MODE_S". toString is not overridden, so it returns that name.
 */
public enum CodeTransponderType implements ModelEnum
{
    MODE_1,
    MODE_2,
    MODE_3A,
    MODE_4,
    MODE_5,
    MODE_C,
    MODE_S,
    OTHER,
    __ADR__MODE_A,
    __ADR__ADS_B_1090MHZ_ADS_B_OUT,
    __ADR__ADS_B_1090MHZ_ADS_B_OUT_IN,
    __ADR__MODE_A_AND_C,
    __ADR__ADS_C_FANS_1A,
    __ADR__ADS_C_ATN,
    __ADR__MODE_S_ID_PRESSURE_EXTENDED_SQUITTER,
    __ADR__MODE_S_ID_PRESSURE_ENHANCED_SURVEILLANCE,
    __ADR__MODE_S_ID_NO_PRESSURE,
    __ADR__MODE_S_ID_PRESSURE_EXT_SQUITTER_ENHANCED_SURVL,
    __ADR__MODE_S_NO_ID_PRESSURE,
    __ADR__MODE_S,
    __ADR__MODE_S_NO_ID_NO_PRESSURE,
    __ADR__ADS_B_OUT_UAT,
    __ADR__ADS_B_OUT_IN_UAT,
    __ADR__ADS_B_OUT_VDL_MODE_4,
    __ADR__ADS_B_OUT_IN_VDL_MODE_4;

    /**
     * Java ignores this field for enums and serializes constants by name. Renaming a constant
     * breaks stored values; reordering the list does not.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0. It is only used as the default version in validate(String).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Checked against o.typeId() in delta. Changing it turns every comparison with an older value
     * into a type difference.
     */
    public static final String TYPE_ID = "aixm51_CodeTransponderType";

    public static final class Engine extends EnumEngine
    {
        /**
         * The sole engine instance, guaranteed by the private constructor.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(CodeTransponderType.class);
        }

        @Override
        public CodeTransponderType[] createArray(int len)
        {
            // Lets generic engine code build an array of this exact component type.
            return new CodeTransponderType[len];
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
        // The constant is its own identity when deltas are matched.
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
        // Always true: no version excludes this type, and the argument is ignored.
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
        // Always null, so any constant is valid for any role and version.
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
        // A new IEM context per call, so visited pairs do not carry over between separate
        // comparisons.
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
        // A pair seen before in this context returns its recorded result rather than being
        // recompared. This stops endless recursion on cyclic references.
        if (c.wasVisited(pair))
        {
            result = (EnumTypeDelta)c.getVisitedDetails(pair);
        }
        else
        {
            // Recorded before any comparison, so a nested call on the same pair finds it visited.
            c.setVisited(pair);

            // Check for null
            if (o == null)
            {
                result = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // False on the left because this constant is never null; true on the right for o.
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
            // Still runs after a null or type mismatch. For example, OTHER against OTHER of
            // another type adds nothing here if the names compare equal, leaving only the type-id
            // delta.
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

        // Null when no difference exists.
        return result;
    }
}
