/*
 * Defines the allowed CodeRouteDesignatorLetterType values, one constant per letter, as a model
 * enum for the exchange-model engine. A nested Engine singleton registers the enum class and
 * produces typed arrays. The constants give a fixed type id, report support for any version and
 * return null from every validate overload. delta compares a constant with another model object,
 * using a DeltaContext to cache results per identity pair, and gathers null, type-id and value
 * differences in one EnumTypeDelta.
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

public enum CodeRouteDesignatorLetterType implements ModelEnum {

    A
    , B
    , G
    , H
    , J
    , L
    , M
    , N
    , P
    , Q
    , R
    , T
    , V
    , W
    , Y
    , Z
    , K
    ;

    private static final long serialVersionUID = 1L;

    /**
     * Default version that the single-argument role validate passes on.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0, });

    public static final String TYPE_ID = "aixm51_CodeRouteDesignatorLetterType";

    /**
     * The private constructor leaves the static instance as the only Engine; createArray returns
     * arrays of this enum type, e.g. length 17 for all constants.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeRouteDesignatorLetterType.class);
        }

        @Override
        public CodeRouteDesignatorLetterType[] createArray(int length) {
            return new CodeRouteDesignatorLetterType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The version is never consulted, so every letter is supported everywhere, even for a null
     * version.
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
        // Each call starts with its own IEM DeltaContext, so caching only spans the nested calls
        // of this one comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        // The key pairs this constant with the other object, which may be null.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is recorded before any comparison and its details stored at the end, so a
            // repeated pair in the same context takes the cached branch.
            context.setVisited(identityPair);

            // Null on the other side sets a null marker from FALSE to TRUE; the name comparison
            // below still runs, against a null string.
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
            // Enum names are compared as strings, e.g. "A" against "B"; if nothing differs and
            // neither branch above ran, the method returns null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Null results are stored too, and a later visit of the same pair in this context
            // returns exactly what was stored.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
