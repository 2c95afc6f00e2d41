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
 * The 26 letters A to Z. delta compares them by name text, e.g. "Q", because toString is not
 * overridden. ordinal() runs from 0 for A to 25 for Z, but nothing here reads it.
 */
public enum CodeUpperAlphaType implements ModelEnum
{
    A,
    B,
    C,
    D,
    E,
    F,
    G,
    H,
    I,
    J,
    K,
    L,
    M,
    N,
    O,
    P,
    Q,
    R,
    S,
    T,
    U,
    V,
    W,
    X,
    Y,
    Z;

    /**
     * Java serializes enum constants by name and ignores this field, so renaming a constant breaks
     * stored values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0. It serves only as the default in validate(String).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * delta compares this against o.typeId(). A changed value makes old and new data differ by
     * type.
     */
    public static final String TYPE_ID = "aixm51_CodeUpperAlphaType";

    public static final class Engine extends EnumEngine
    {
        /**
         * The only engine instance, enforced by the private constructor.
         */
        public static final Engine instance = new Engine();

        private Engine()
        {
            super(CodeUpperAlphaType.class);
        }

        @Override
        public CodeUpperAlphaType[] createArray(int len)
        {
            // Gives generic engine code an array of this enum's type.
            return new CodeUpperAlphaType[len];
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
        // The constant acts as its own identity in delta matching.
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
        // Always true; the version argument is ignored.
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
        // Always null, so every letter is accepted for any role and version.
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
        // A new IEM context for each call keeps visited pairs from leaking between comparisons.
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
        // A pair compared earlier in this context returns its stored result, which breaks cycles
        // instead of recursing.
        if (c.wasVisited(pair))
        {
            result = (EnumTypeDelta)c.getVisitedDetails(pair);
        }
        else
        {
            // Set before comparing, so a nested call for the same pair hits the branch above.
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
            // Also runs for null or mismatched types. Comparing A with A of another type adds no
            // value delta if the names compare equal.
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

        // Null when no difference is found.
        return result;
    }
}
