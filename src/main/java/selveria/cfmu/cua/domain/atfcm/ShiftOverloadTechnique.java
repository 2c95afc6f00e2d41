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
 * Enum model type whose values are compared in deltas by their toString text, so renaming a
 * constant changes delta output.
 */
public enum ShiftOverloadTechnique implements ModelEnum
{
    D,
    W,
    O;

    /**
     * Java serializes enum constants by name and ignores this field, so renaming D, W or O breaks
     * stored forms while changing this value does not.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Target version used by the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    public static final class Engine extends EnumEngine
    {
        public static final Engine instance = new Engine();

        private Engine() {
            super(ShiftOverloadTechnique.class);
        }

        public ShiftOverloadTechnique[] createArray(int size) {
            return new ShiftOverloadTechnique[size];
        }
    }

    public static final String TYPE_ID = "_atfcm_ShiftOverloadTechnique";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The constant itself serves as the delta key.
     */
    public Object deltaId() {
        return this;
    }

    // every version supports every value
    public boolean isSupportedBy(NMVersion versionToCheck)
    {
        return true;
    }



    /**
     Load-time Validation
     * @param role usage  role
     * @return an error, or null if none is found
     */
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     Load-time Validation
     * @param role usage  role
     * @return an error, or null if none is found
     */
    public EnumTypeValidationError validate(String role, NMVersion targetVersion) {
        // an enum value is always valid
        return null;
    }

    /**
     Run-time Validation
     *
     * @param context the validation context
     * @return an error, or null if none is found
     */
    public EnumTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     Run-time Validation.
     *
     * @param context the validation context
     * @param targetVersion addition information that indicates what version is requested by the target peer
     * @return an error, or null if none is found
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion targetVersion)
    {
        return null;
    }

    public EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject otherEnum)
    {
        return delta(otherEnum, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * A pair already visited returns its cached result, which stops repeated or cyclic comparison;
     * the pair is marked before any work so a re-entry sees the cache.
     */
    public EnumTypeDelta delta(selveria.cfmu.common.em.ModelObject otherEnum, DeltaContext context)
    {
        EnumTypeDelta rtn = null;
        IdentityPair<selveria.cfmu.common.em.ModelObject> idPair = new IdentityPair<selveria.cfmu.common.em.ModelObject>(this, otherEnum);

        if (context.wasVisited(idPair))
        {
            // previously visited
            rtn = (EnumTypeDelta) context.getVisitedDetails(idPair);
        }
        else
        {
            context.setVisited(idPair);

            // A null other gives a null delta with left FALSE and right TRUE, and the value is
            // still compared against null below.
            if (otherEnum == null)
            {
                rtn = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                rtn.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(otherEnum.typeId()))
            {
                rtn = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(otherEnum.typeId());
                rtn.setTypeIdDelta(typeIdDelta);
            }

            // Here is the string value of other object
            String otherEnumString = otherEnum == null ? null : otherEnum.toString();
            // Compares constant names as strings, so D against W yields a value delta.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), otherEnumString, context);
            if (valueDelta != null)
            {
                if (rtn == null)
                {
                    rtn = new EnumTypeDelta();
                }
                rtn.setValueDelta(valueDelta);
            }

            // Stored even when null, so a later visit of the same pair gets the same answer.
            context.setVisitedDetails(idPair, rtn);
        }
        return rtn;
    }

}
