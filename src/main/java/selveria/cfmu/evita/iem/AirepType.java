/*
 * Lists the five kinds of Airep report and ties them to the model framework through a shared
 * EnumEngine, a type id, validation and delta. Validation never reports an error. Delta compares
 * two values by their string form and records each visited pair in its context.
 */
package selveria.cfmu.evita.iem;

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

public enum AirepType implements ModelEnum {
    CLOUD, ASH, ERUPTION, SMELL, NO_ENCOUNTER;
    
    private final static NMVersion CURRENT_VERSION = NMVersion
            .getNMVersion(new int[]{24, 0, 0});

    private static final long serialVersionUID = 1L;

    /**
     * Compared with the other object's type id in delta.
     */
    public static final String TYPE_ID = "evita_AirepType";

    /**
     * Enum engine bound to AirepType; createArray gives generic engine code arrays typed to this
     * enum.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(AirepType.class);
        }

        public AirepType[] createArray(int length) {
            return new AirepType[length];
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
     * Every validate overload returns null, so no kind is reported invalid for any role, context
     * or version.
     */
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role,
            NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * A fresh IEM context, so no visited pairs from earlier calls apply.
     */
    public EnumTypeDelta delta(ModelObject that) {
        DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
        return delta(that, context);
    }

    /**
     * The value comparison below runs in every case, including after a null or type id delta was
     * set, so one result can carry both parts. Values are compared through toString, which yields
     * the constant name since it is not overridden, for example CLOUD against ASH.
     */
    public EnumTypeDelta delta(ModelObject that, DeltaContext context) {
        EnumTypeDelta result = null;
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(pair)) {
            result = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            if (that == null) {
                result = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                result.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                result = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                result.setTypeIdDelta(typeIdDelta);
            } 
            final String left = toString();
            // A null other side is compared as a null string.
            final String right = that == null ? null : that.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(left, right, context);
            if (valueDelta != null) {
                if (result == null) {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(valueDelta);
            }
            // Stored even when null, so a repeated pair returns the same outcome through the
            // visited branch.
            context.setVisitedDetails(pair, result);
        }
        return result;
    }
}
