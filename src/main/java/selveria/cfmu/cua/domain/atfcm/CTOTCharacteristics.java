/*
 * Defines the CTOT characteristics as an exchange-model enum with a type id, a singleton engine
 * that builds typed arrays, support for every version, and validation overloads that always return
 * null. Its delta compares this constant with another model object by null-ness, type id and
 * string value. Each result is stored in the DeltaContext under the identity pair, so asking again
 * for the same pair returns the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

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
 * CTOTCharacteristics enumeration.
 */
public enum CTOTCharacteristics implements ModelEnum
{
    SLOT_TIME_NOT_LIMITED,
    FORCED_BY_TOWER,
    FORCED_BY_NMOC,
    FORCED_BY_CHAMAN,
    FORCED_BY_STAM_MEASURE,
    LIMITED_BY_VIOLATION,
    LIMITED_BY_VIOLATION_THEN_ZERO_RATE_OR_RVR,
    WAS_FORCED_BY_NMOC,
    SLOT_EXTENSION;

    private static final long serialVersionUID = 1l;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Type identifier for this class.
     */
    public static final String TYPE_ID = "_atfcm_CTOTCharacteristics";

    /**
     * Engine for CTOTCharacteristics singleton.
     */
    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();

        /**
         * The private constructor leaves instance as the only engine.
         */
        private Engine()
        {
            super(CTOTCharacteristics.class);
        }

        public CTOTCharacteristics[] createArray(int size)
        {
            return new CTOTCharacteristics[size];
        }
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * Returns true for any version, so no constant is rejected for its version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Delegates with CURRENT_VERSION (24.0.0), and that overload returns null, so no error is ever
     * reported.
     */
    public EnumTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version)
    {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context)
    {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        return null;
    }

    public EnumTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context)
    {
        // Special case for same object
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Checked before any comparison, so a pair already seen returns its stored delta, even a
        // null one, and is never computed twice.
        if (context.wasVisited(identityPair))
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);

            // Left false and right true record that this side is non-null while the other is null.
            if (o == null) {
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // Constants are compared by their toString() text, for example "FORCED_BY_TOWER"
            // against "FORCED_BY_NMOC". Any non-null value delta is attached, and a delta object
            // is created if the steps above made none.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null)
                    delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so a matching pair is cached as having no
            // delta.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
