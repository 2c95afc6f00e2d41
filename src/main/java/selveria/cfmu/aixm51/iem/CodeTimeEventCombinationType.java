/*
 * Defines EARLIEST and LATEST as a model enum that reports its type identifier and is diffed
 * against other model objects. Validation in every overload returns null, and isSupportedBy
 * accepts any version. The nested Engine singleton supplies the class and typed arrays to the
 * generic enum engine. The two-argument delta marks the pair visited in the shared DeltaContext
 * and collects a null, type or value difference into one EnumTypeDelta. It stores that delta back
 * in the context before returning.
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

public enum CodeTimeEventCombinationType implements ModelEnum {
    /**
     * Combine two events by selecting the earliest of the two events.
     */
    EARLIEST,
    /**
     * Combine two events by selecting the latest of the two events.
     */
    LATEST;

    private static final long serialVersionUID = 1L;
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final class Engine extends EnumEngine {

        /**
         * Created once when the class initialises and shared by all callers.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(CodeTimeEventCombinationType.class);
        }

        @Override
        public CodeTimeEventCombinationType[] createArray(int length) {
            return new CodeTimeEventCombinationType[length];
        }

    }

    /**
     * Used both as this enum's typeId and as the left side of a type mismatch delta.
     */
    public static final String TYPE_ID = "aixm51_CodeTimeEventCombinationType";

    public String typeId() { return TYPE_ID; }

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
        // A new IEM context per call means no cached results carry over between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        // This pair is both the visit marker and the key for the stored result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null counterpart is reported through a Boolean delta: FALSE for this side, TRUE
            // for the other.
            if(o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // The other object's toString is compared with this constant's name, so EARLIEST
            // against LATEST compares the strings "EARLIEST" and "LATEST".
            final String oValue = o == null ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if(valueDelta != null) {
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, so a later lookup of the same pair returns null too.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
