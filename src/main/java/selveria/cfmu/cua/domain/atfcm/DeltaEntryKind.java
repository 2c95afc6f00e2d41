/*
 * Lists the five kinds of delta entry, from NONE through MIXED_INTRUDER, as a model enum.
 * Validation accepts every constant for every version and always returns null. delta first checks
 * the other object for null and for a different typeId, then compares the constant names as
 * strings, and adds that value difference to the same result. Each compared pair is recorded in
 * the DeltaContext, so asking again for the same pair returns the stored result.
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

public enum DeltaEntryKind implements ModelEnum {

    NONE,

    NON_INTRUDER,

    HORIZONTAL_INTRUDER,

    VERTICAL_INTRUDER,

    MIXED_INTRUDER;

    private static final long serialVersionUID = 1L;
    /**
     * The version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    public static final String TYPE_ID = "_atfcm_DeltaEntryKind";

    ////////
    // typeId
    ////////
    public @Override String typeId() {
        return TYPE_ID;
    }
    // Object delta ID field
    // -----
    public Object deltaId() { return this; }
    ////////
    // engine
    ////////
    public static final class Engine extends EnumEngine {
        // singleton
        public static final Engine instance = new Engine();

        /**
         * Registers the enum class with the generic engine; createArray lets generic code build
         * typed DeltaEntryKind arrays.
         */
        private Engine() { super(DeltaEntryKind.class); }
        public @Override DeltaEntryKind[] createArray(int pSize) {
            return new DeltaEntryKind[pSize];
        }
    }

    public boolean isSupportedBy(NMVersion pVersion) { return true; }

    ////////
    // validate
    ////////
    public @Override EnumTypeValidationError validate(String pRole) {
        return validate(pRole, CURRENT_VERSION);
    }

    ////////
    // validate
    ////////
    public @Override EnumTypeValidationError validate(String pRole, NMVersion pForVersion) {
        // No checks apply to a constant, so the result is always null for any role and version.
        EnumTypeValidationError lResult = null;
        return lResult;
    }

    ////////
    // validate
    ////////
    public @Override EnumTypeValidationError validate(ValidateContext pContext) {
        return validate(pContext, CURRENT_VERSION);
    }

    ////////
    // validate
    ////////
    public @Override EnumTypeValidationError validate(ValidateContext pContext, NMVersion pForVersion) {
        // Same as the role overload: always null, whatever the context or version.
        EnumTypeValidationError lResult = null;
        return lResult;
    }

    public @Override EnumTypeDelta delta(ModelObject pOther) {
        return delta(pOther, new DeltaContext(ExchangeModelType.IEM));
    }

    public @Override EnumTypeDelta delta(ModelObject pOther, DeltaContext pContext) {
        EnumTypeDelta lResult = null;
        IdentityPair<ModelObject> lIdPair = new IdentityPair<ModelObject>(this, pOther);
        // A pair seen before in this context returns its stored delta, even when that delta is
        // null.
        if (pContext.wasVisited(lIdPair)) {
            lResult = (EnumTypeDelta)pContext.getVisitedDetails(lIdPair);
        } else {
            pContext.setVisited(lIdPair);

            //////////
            // Supplied instance is null
            //////////
            if (pOther == null) {
                // A null other side gets a null delta, left FALSE and right TRUE; the value
                // comparison below still runs against a null value.
                lResult = new EnumTypeDelta();
                BooleanTypeDelta lDelta = new BooleanTypeDelta();
                lDelta.setLeft(Boolean.FALSE);
                lDelta.setRight(Boolean.TRUE);
                lResult.setNullDelta(lDelta);
            } else if (!typeId().equals(pOther.typeId())) {
                //////////
                // The typeId does not match this type
                //////////
                lResult = new EnumTypeDelta();
                // A type mismatch records both type ids, and the value comparison still adds a
                // value delta when the strings differ.
                StringTypeDelta lDelta = new StringTypeDelta();
                lDelta.setLeft(typeId());
                lDelta.setRight(pOther.typeId());
                lResult.setTypeIdDelta(lDelta);
            }
            //////////
            // Compare the values
            //////////
            {
                // toString() is used as the value
                String lOtherValue = (pOther == null) ? null : pOther.toString();
                // The constant names are compared, so NONE against HORIZONTAL_INTRUDER yields a
                // value delta from "NONE" to "HORIZONTAL_INTRUDER"; with no difference, lResult
                // keeps whatever the checks above set.
                StringTypeDelta lValueDelta = StringTypeEngine.instance.delta(this.toString(), lOtherValue, pContext);
                if (lValueDelta != null)
                {
                    if (lResult == null)
                    {
                        lResult = new EnumTypeDelta();
                    }
                    lResult.setValueDelta(lValueDelta);
                }
            }
            // Unlike DeltaEntryData, the result is stored even when null, so an equal pair is
            // cached as well.
            pContext.setVisitedDetails(lIdPair, lResult);
        }
        //////////
        // Return our result
        //////////
        return lResult;
    }
}
