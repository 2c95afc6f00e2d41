/*
 * Defines the allowed CodeRouteAvailabilityType values as a model enum that the exchange-model
 * engine can handle. A private-constructor Engine singleton registers the enum class and creates
 * typed arrays for it. Every constant returns the same type id, is supported in any version and
 * returns null from each validate overload. The delta method compares a constant with another
 * model object, caching the result per identity pair in a DeltaContext and collecting null,
 * type-id and value differences in one EnumTypeDelta.
 */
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

public enum CodeRouteAvailabilityType implements ModelEnum {

    COND
    , OPEN
    , CLSD
    ;

    private static final long serialVersionUID = 1L;

    /**
     * Version used by validate(String) when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0, });

    public static final String TYPE_ID = "aixm51_CodeRouteAvailabilityType";

    /**
     * The static instance is the only Engine that can exist; createArray returns arrays typed to
     * this enum, for example length 3 to hold COND, OPEN and CLSD.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeRouteAvailabilityType.class);
        }

        @Override
        public CodeRouteAvailabilityType[] createArray(int length) {
            return new CodeRouteAvailabilityType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The version argument is ignored, so the result is true for every constant and every input.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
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
        // A fresh IEM context is created on each call, so no cached pairs are shared between
        // separate top-level calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        // The key combines this constant with the other object; a null other side still yields a
        // key.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marking comes before the comparison, and details are filled in at the end, so a
            // repeated pair in one context returns the cached delta.
            context.setVisited(identityPair);

            // Comparing against null records a null marker going from FALSE to TRUE; the value
            // step below then compares against a null string.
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

            String oValue = o == null ? null : o.toString();
            // Compares constant names, e.g. "OPEN" against "CLSD"; when no difference is returned
            // and neither branch above ran, delta stays null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // The result is cached even when null, so each later visit of this pair returns the
            // same value.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
