/*
 * Enum naming which PointUsageChoice member is active; its nested Engine singleton is wrapped in
 * an EnumTypeEngine by PointUsageChoice.Engine to compare discriminants. Every validate overload
 * returns null, meaning no error. delta compares with another model object on nullness, type id
 * and string value, and caches each result per IdentityPair in the DeltaContext.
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

public enum PointUsageChoiceDiscriminator
    implements
        ModelEnum {

    Airspace,
    AirportHeliport,
    AirportHeliportSet,
    Border,
    ;

    private static final long serialVersionUID = 1L;

    public static final class Engine
        extends EnumEngine {

        /**
         * Passed to PointUsageChoice.Engine's discriminant EnumTypeEngine.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(PointUsageChoiceDiscriminator.class);
        }

        @Override
        public PointUsageChoiceDiscriminator[] createArray(int length) {
            // Builds a typed array of the requested length for the enum engine.
            return new PointUsageChoiceDiscriminator[length];
        }
    }

    public static final String TYPE_ID = "aixm51_PointUsageChoiceDiscriminator";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Every constant is accepted for every version, so PointUsageChoice.validateChoice never
     * reports an unsupported discriminant.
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
        // Null means no error; the version is ignored.
        return null;
    }

    // leave as a null implementation - EnumTypes do not validate themselves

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
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Unlike the union's delta, the value comparison below still runs after a null or type
            // id delta, and its result is merged into the same object.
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

            // Enum toString is not overridden, so values compare by constant name. For example,
            // Airspace against Border gives a value delta of "Airspace" vs "Border", while against
            // null the name is compared with null.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta =
                StringTypeEngine.instance
                .delta(
                    toString(),
                    oValue,
                    context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so a later visit of the same pair returns
            // it without comparing again.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
