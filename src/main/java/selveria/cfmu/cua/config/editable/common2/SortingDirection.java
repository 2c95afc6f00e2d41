/*
 * SortingDirection is a model enum with two sort orders. Its validate overloads always return
 * null, so no value is reported invalid. Its delta compares type id and constant name, caching
 * each result per (this, o) pair in the context. The nested Engine singleton registers the enum
 * class with EnumEngine and supplies typed arrays.
 */
package selveria.cfmu.cua.config.editable.common2;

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

public enum SortingDirection implements ModelEnum {

    ASCENDING,
    DESCENDING;
    private static final long serialVersionUID = 1L;
    /**
     * Default version passed by validate(String).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_SortingDirection";

    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(SortingDirection.class);
        }

        /**
         * Lets generic engine code allocate arrays of this exact enum type.
         */
        public SortingDirection[] createArray(int length) {
            return new SortingDirection[length];
        }

    }
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Passes CURRENT_VERSION as the version; like the other overloads, the result is null.
     */
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * Uses a fresh IEM delta context, so no visits are shared with other comparisons.
     */
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Unlike a class delta, the value is compared in every case. A null o yields a null delta plus
     * a value delta from the constant's name to null. A differing type id yields a type id delta
     * plus a value delta. For the same type, ASCENDING against DESCENDING gives only a value
     * delta, and equal constants give null.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o); 
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);  
        } else {
            context.setVisited(identityPair);  
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {           
                if (!typeId().equals(o.typeId())) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } 
            }

            // The enum's toString is its constant name, and o is compared through its own
            // toString.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) delta = new EnumTypeDelta();
                delta.setValueDelta(valueDelta);
            }

            // Recorded even when null, unlike in SortableColumn.delta.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    } 
}
