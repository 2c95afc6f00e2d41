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
 * Constants are compared by name text, e.g. "APP_ARR", since toString is not overridden. Their
 * order only affects ordinal(), which nothing here reads.
 */
public enum CodeUnitType implements ModelEnum
{
    __ADR__AMC,
    ACC,
    ADSU,
    ADVC,
    ALPS,
    AOF,
    APP,
    APP_ARR,
    APP_DEP,
    ARO,
    ATCC,
    ATFMU,
    ATMU,
    ATSU,
    BOF,
    BS,
    COM,
    FCST,
    FIC,
    GCA,
    MET,
    MWO,
    NOF,
    OAC,
    PAR,
    RAD,
    RAFC,
    RCC,
    RSC,
    SAR,
    SMC,
    SMR,
    SRA,
    SSR,
    TAR,
    TWR,
    UAC,
    UDF,
    UIC,
    VDF,
    WAFC,
    ARTCC,
    FSS,
    TRACON,
    MIL,
    MILOPS;

    /**
     * Enum serialization writes the constant name and ignores this field. Renaming or dropping a
     * constant breaks stored values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0. Only validate(String) reads it, as the default version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * delta compares this against o.typeId(). Changing it makes comparisons with older values
     * report a type difference.
     */
    public static final String TYPE_ID = "aixm51_CodeUnitType";

    public static final class Engine extends EnumEngine
    {
        /**
         * The one shared engine; the constructor is private.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(CodeUnitType.class);
        }

        @Override
        public CodeUnitType[] createArray(int len)
        {
            // Supplies generic engine code with an array typed to this enum.
            return new CodeUnitType[len];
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
        // Every version is accepted; the argument is not read.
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
        // Starts a fresh IEM context, so visited state is never shared between separate top-level
        // calls.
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
        // Reusing the recorded result for a pair already seen keeps cyclic references from
        // recursing forever.
        if (c.wasVisited(pair))
        {
            result = (EnumTypeDelta)c.getVisitedDetails(pair);
        }
        else
        {
            // Marked first, so a re-entrant call for the same pair returns through the branch
            // above.
            c.setVisited(pair);

            // Check for null
            if (o == null)
            {
                result = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this side, which is never null; right is the null o.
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
            // Evaluated after the null and type checks as well, so the result can carry a value
            // delta beside a null or type-id delta.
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

        // Null means the two values match.
        return result;
    }
}
