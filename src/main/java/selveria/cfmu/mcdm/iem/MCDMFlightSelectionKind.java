package selveria.cfmu.mcdm.iem;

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
 * Enum whose deltas compare constant names. Its validation never reports an error for any role or
 * version.
 */
public enum MCDMFlightSelectionKind implements ModelEnum
{
	NETWORK_MEASURE,
	FMP_MEASURE,
	FMP_CHERRY_PICKED_MEASURE,
	NETWORK_CHERRY_PICKED_MEASURE;

    private static final long serialVersionUID = 1L;
    /**
     * Default NM version used when validate(String) is called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Unique identifier for the class' type
     */
    public static final String TYPE_ID = "mcdm_MCDMFlightSelectionKind";

    /**
     * Engine gathering algorithms on enums
     *
     * @see ModelEnum
     */
    public static final class Engine extends EnumEngine
    {
        /**
         * Private constructor
         */
        private Engine()
        {
            // Registers this enum class with the shared enum engine.
            super(MCDMFlightSelectionKind.class);
        }

        /**
         * Specialized instance of the engine
         */
        public static final Engine instance = new Engine();

        /**
         * Instantiates a typed array
         *
         * @param length array length
         * @return typed array
         */
        @Override
        public MCDMFlightSelectionKind[] createArray(int length)
        {
            // Lets the generic engine build arrays typed to this enum.
            return new MCDMFlightSelectionKind[length];
        }
    }

    /**
     * Returns the unique identifier of this type
     *
     * @return the type identifier
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the identifier for delta purpose, in this case the instance of this object
     *
     * @return the delta identifier for this object
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Returns true if a instance of this enum is supported by the given NM version
     *
     * @param version a non-null NM version
     * @return true if supported, false otherwise
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Every constant is accepted by every NM version.
        return true;
    }

    /**
     * Validates the enum.
     *
     * @param role the validation role
     * @return validation errors encountered, null if validation succeeds
     */
    @Override
    public EnumTypeValidationError validate(String role)
    {
        // Delegates with CURRENT_VERSION, so callers without a version validate as 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates the enum.
     *
     * @param role           the validation role
     * @param defaultVersion default NM version
     * @return validation errors encountered, null if validation succeeds
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion defaultVersion)
    {
        // Always null: a constant needs no checks once it exists, whatever the role or version.
        return null;
    }

    /**
     * Validates the enum.
     *
     * @param context validation context
     * @return validation errors encountered, null if validation succeeds
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    /**
     * Validates the enum.
     *
     * @param context        validation context
     * @param defaultVersion default NM version
     * @return validation errors encountered, null if validation succeeds
     */
    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion defaultVersion)
    {
        return null;
    }

    /**
     * Builds the delta between this object and another ModelObject
     *
     * @param other the ModelObject used to compute the delta
     * @return the delta found
     */
    @Override
    public EnumTypeDelta delta(ModelObject other)
    {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Builds the delta between this object and another ModelObject
     *
     * @param other   the ModelObject used to compute the delta
     * @param context comparison context
     * @return the delta found
     */
    @Override
    public EnumTypeDelta delta(ModelObject other, DeltaContext context)
    {
        // The pair is keyed by identity, so comparing the same two objects again within one
        // context reuses the first result.
        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);

        if (context.wasVisited(pair))
        {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        }
        else
        {
            // Marked visited before any work, so a re-entrant comparison of the same pair takes
            // the cached branch.
            context.setVisited(pair);
            if (other == null)
            {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // A null other is recorded as not-null on the left and null on the right.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId()))
            {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // A value delta is computed even when other is null or of another type, so those
            // deltas may carry both parts.
            String oValue = other == null ? null : other.toString();

            // Compares toString(), which is the constant name here. For example NETWORK_MEASURE
            // against FMP_MEASURE gives a value delta, while two equal constants give none.
            StringTypeDelta valueDelta = (StringTypeDelta) StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null)
            {
                if (delta == null)
                {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Recorded even when null, so a repeat of an identical pair also returns null from the
            // cache.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }
}
