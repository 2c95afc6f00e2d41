/*
 * Defines five constants as a model enum that the engine framework can create arrays of, validate
 * and diff. Validation reports no error at any version, role or context, and a delta against
 * another model object records a null difference, a type-id difference and a string-value
 * difference. Results are memoised per identity pair in the DeltaContext, so a repeated or cyclic
 * comparison returns the first result.
 */
package selveria.cfmu.cua.domain;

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

public enum UpdateStatus implements ModelEnum {

    OK, BACKEND_INVALID_INPUT, OBJECT_NOT_FOUND, OBJECT_OUTDATED, INTERNAL_SERVER_ERROR;

    private static final long serialVersionUID = 1L;
    /**
     * Version used by the one-argument validate, which has no version of its own.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    public static final String TYPE_ID = "_UpdateStatus";

    /**
     * The singleton engine passes this enum class to EnumEngine, and the framework reaches the
     * constants through it.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(UpdateStatus.class);
        }

        @Override
        public UpdateStatus[] createArray(int length) {
            return new UpdateStatus[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Each constant is its own delta identity, so two sides match only when they are the same
     * constant.
     */
    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Every validate overload builds no error, so any role, context or version yields null.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        EnumTypeValidationError error = null;
        return error;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        EnumTypeValidationError error = null;
        return error;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        EnumTypeValidationError error = null;
        return error;
    }

    public EnumTypeDelta delta(ModelObject o) {
        // Callers with no context get a fresh IEM context, so nothing is memoised across separate
        // calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already seen returns its stored result, which may be null, instead of
        // recomputing.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
           context.setVisited(identityPair);
            // A null other side is recorded as a null flag going from false on this side to true
            // on the other.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Differing type ids record both ids; the value comparison below still runs.
                if (!(typeId().equals(o.typeId()))) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // The value delta compares names, for example OK against OBJECT_NOT_FOUND, or against
            // null when the other side is missing.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(),
                    oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when null, so a later lookup of the same pair also reports
            // no difference.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
