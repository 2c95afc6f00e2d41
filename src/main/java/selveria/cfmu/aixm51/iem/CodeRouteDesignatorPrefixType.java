/*
 * Defines the allowed CodeRouteDesignatorPrefixType values as a model enum for the exchange-model
 * engine. The nested Engine singleton registers the enum class and creates typed arrays. Each
 * constant reports one fixed type id, supports every version and returns null from all four
 * validate overloads. Comparison goes through delta, which caches each (this, other) pair in a
 * DeltaContext and merges null, type-id and value differences into a single EnumTypeDelta.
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

public enum CodeRouteDesignatorPrefixType implements ModelEnum {

    K
    , U
    , S
    , T
    ;

    private static final long serialVersionUID = 1L;

    /**
     * Version handed to validate(String, NMVersion) when only a role is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0, });

    public static final String TYPE_ID = "aixm51_CodeRouteDesignatorPrefixType";

    /**
     * The private constructor makes the static instance the only Engine; createArray builds arrays
     * of this enum, e.g. length 4 for K, U, S and T.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeRouteDesignatorPrefixType.class);
        }

        @Override
        public CodeRouteDesignatorPrefixType[] createArray(int length) {
            return new CodeRouteDesignatorPrefixType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The argument is unused, so the answer is true for any version, including null.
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
        // A new IEM context is made for each call, so nothing cached here affects other top-level
        // comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        // The key is this constant together with the other object; a null other object still forms
        // a key.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marking before comparing, and storing details afterwards, lets a repeat of this pair
            // in one context return the cached delta.
            context.setVisited(identityPair);

            // A null other side produces a null marker from FALSE to TRUE, and the value step
            // below still compares against null.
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
            // Compares names such as "K" against "U"; a null return with no branch above taken
            // leaves the result null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // A null delta is cached too, so a revisit of this pair returns null without
            // recomputing.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
