/*
 * Lists the three ways an EH rule can be selected and plugs the enum into the model framework.
 * Validation reports no error for any constant or version. Delta compares two values by type id
 * and by their toString names, and memoises the result for each object pair in the DeltaContext.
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

public enum EHRuleSelectionCriteria implements ModelEnum {
    EH_RULE_SELECTION_BY_UID,
    EH_RULE_SELECTION_BY_APPLICABILITY_PERIOD,
    EH_RULE_SELECTION_BY_REGULATION_ID;

    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);

    public static final String TYPE_ID = "_atfcm_EHRuleSelectionCriteria";
    public String typeId() { return TYPE_ID; }
    public Object deltaId() { return this; }


    @SuppressWarnings("unchecked")
    public static final class Engine extends EnumEngine {

        /**
         * Shared enum engine; createArray lets generic framework code build arrays typed to this
         * enum.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(EHRuleSelectionCriteria.class);
        }
        @Override
        public EHRuleSelectionCriteria [] createArray(int size) {
            return new EHRuleSelectionCriteria [size];
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Every constant is accepted for every version, so each validate overload returns null.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
         return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Builds the delta in up to two parts, a null or type-id part and a value part, and caches it
     * for the object pair.
     */
    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a null-delta with left false and right true; the value
            // comparison below still runs, against a null string.
            if(o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            String oValue = (o == null? null : o.toString());
            // Values are compared by name, for example EH_RULE_SELECTION_BY_UID against
            // EH_RULE_SELECTION_BY_REGULATION_ID; when StringTypeEngine reports no difference and
            // neither earlier branch ran, delta stays null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if(valueDelta != null) {
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Unlike the class delta, the result is stored even when it is null, so a matching
            // pair also has its outcome cached.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
