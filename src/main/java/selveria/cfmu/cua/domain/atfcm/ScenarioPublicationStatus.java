/*
 * Defines the two-value scenario publication status, D and P, as a model enum. Validation never
 * reports an error for any version, and delta compares type ids and the constants' string names,
 * recording each visited pair in the DeltaContext. The nested Engine singleton lets the framework
 * create typed arrays of this enum.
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
 *
 * The publication status of a scenario.
 */
public enum ScenarioPublicationStatus implements ModelEnum {
    D, P;
    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public static final String TYPE_ID = "_atfcm_ScenarioPublicationStatus";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Each constant is its own delta identity.
     */
    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Enum values need no checks, so every validate overload returns null whatever the role,
     * context or version.
     */
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // No validation
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        // Unlike the class delta, the value delta is computed even when o is null or has another
        // type id, and is merged into any null or type id delta already built.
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
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Values are compared by name: a null o gives a null right side, and comparing P with
            // D hands "P" and "D" to StringTypeEngine.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so a revisited unchanged pair returns null from
            // the context.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    public static final class Engine extends EnumEngine {

        /**
         * Single shared engine; the private constructor prevents further instances.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(ScenarioPublicationStatus.class);
        }

        @Override
        public ScenarioPublicationStatus[] createArray(int length) {
            // Lets the framework create correctly typed arrays of this enum.
            return new ScenarioPublicationStatus[length];
        }
    }
}
