/*
 * Defines the allowed CodeRsaLocalTypeType values as a model enum for the exchange-model engine. A
 * nested Engine singleton registers the enum class and creates typed arrays for it. Every constant
 * reports the same type id, is treated as supported in any version and returns null from all four
 * validate overloads. delta compares a constant with another model object, caching results per
 * identity pair in a DeltaContext and collecting null, type-id and value differences in one
 * EnumTypeDelta.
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

public enum CodeRsaLocalTypeType implements ModelEnum {

    ATZ
    , MRA
    , MTA
    , HPZ
    , HTZ
    , SRZ
    , TMZ
    , TRA
    , AFIZ
    , NPZ
    ;

    private static final long serialVersionUID = 1L;

    /**
     * Version that validate(String) passes on when the caller names only a role.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0, });

    public static final String TYPE_ID = "aixm51_CodeRsaLocalTypeType";

    /**
     * The static instance is the only Engine the private constructor allows; createArray gives
     * arrays of this enum, e.g. length 10 for all constants.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeRsaLocalTypeType.class);
        }

        @Override
        public CodeRsaLocalTypeType[] createArray(int length) {
            return new CodeRsaLocalTypeType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The argument is never read, so this is true for every constant and every version, null
     * included.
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
        // A fresh IEM DeltaContext per call keeps cached pairs from leaking between separate
        // top-level comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        // Pairs this constant with the other object as the cache key, including when the other is
        // null.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing and filled in at the end, so a repeated pair
            // within one context returns the cached delta.
            context.setVisited(identityPair);

            // A null other side records a null marker from FALSE to TRUE; the value step below
            // still compares against a null string.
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
            // Compares constant names, e.g. "ATZ" against "AFIZ"; if no difference comes back and
            // no branch above ran, null is returned.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // The result is cached even when null, so a revisit of the pair returns it as stored.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
