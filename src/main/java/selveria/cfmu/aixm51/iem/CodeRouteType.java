/*
 * Defines the allowed CodeRouteType values as a model enum for the exchange-model engine. A nested
 * Engine singleton registers the enum class and builds typed arrays. The constants share one type
 * id, accept every version and return null from each validate overload. The delta method compares
 * a constant with another model object, keeping results per identity pair in a DeltaContext and
 * combining null, type-id and value differences into one EnumTypeDelta.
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

public enum CodeRouteType implements ModelEnum {

    ATS
    , NAT
    ;

    private static final long serialVersionUID = 1L;

    /**
     * Default version that the role-only validate passes on.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0, });

    public static final String TYPE_ID = "aixm51_CodeRouteType";

    /**
     * The private constructor means the static instance is the only Engine; createArray supplies
     * typed arrays, e.g. length 2 for ATS and NAT.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeRouteType.class);
        }

        @Override
        public CodeRouteType[] createArray(int length) {
            return new CodeRouteType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Since the version is not read, both constants are supported for any argument, null included.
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
        // Each call builds its own IEM DeltaContext, so cached pairs last only for this
        // comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        // This constant and the other object form the cache key, even when the other is null.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked first and its details stored last, so a repeat of the pair within
            // this context takes the cached path.
            context.setVisited(identityPair);

            // Against null, a null marker from FALSE to TRUE is recorded; the name comparison
            // below then sees a null string.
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
            // Compares enum names, e.g. "ATS" with "NAT"; with no difference found and no branch
            // above taken, the result is null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a later lookup of this pair returns the same result.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
