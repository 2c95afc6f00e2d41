/*
 * Defines the allowed CodeRVSMType values as a model enum for the exchange-model engine. A nested
 * singleton Engine registers the enum class and builds typed arrays. Each constant reports a fixed
 * type id, accepts every version and returns null from all four validate overloads. Comparison
 * runs through delta, which caches each (this, other) pair in a DeltaContext and builds one
 * EnumTypeDelta from a null marker, a type-id mismatch and a comparison of constant names.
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

public enum CodeRVSMType implements ModelEnum {

    RVSM
    , NON_RVSM
    , OTHER
    ;

    private static final long serialVersionUID = 1L;

    /**
     * Default version that validate(String) passes on when the caller supplies none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0, });

    public static final String TYPE_ID = "aixm51_CodeRVSMType";

    /**
     * Only one instance can exist, since the constructor is private; createArray supplies arrays
     * of the right element type for the engine.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeRVSMType.class);
        }

        @Override
        public CodeRVSMType[] createArray(int length) {
            return new CodeRVSMType[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The argument is never read, so every constant counts as supported in any version, null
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
        // A new IEM DeltaContext is built on each call, so visited pairs never carry over between
        // separate top-level comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing and its details are stored at the end, so a
            // repeat of the pair in the same context takes the cached branch above.
            context.setVisited(identityPair);

            // A null other side gives a null marker with left FALSE and right TRUE; the name
            // comparison below still runs, with a null string.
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
            // Enum toString gives the constant name, so RVSM against NON_RVSM compares "RVSM" with
            // "NON_RVSM"; if no branch above ran and this returns null, the whole result is null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // A null result is cached as well, and a later visit of the same pair returns it
            // unchanged.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
