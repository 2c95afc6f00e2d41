/*
 * Lists the six kinds of log entry as a model enum that the exchange-model engine validates and
 * compares. The nested Engine singleton hands the generic enum machinery this class and a typed
 * array factory. Comparison flows through delta(obj, context). It checks a visited cache in the
 * context, gathers null, type-id and value differences into one EnumTypeDelta, and caches the
 * outcome for the pair.
 */
package selveria.cfmu.imt.iem;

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

public enum LogType implements ModelEnum {

    CREATION,
    DESCRIPTION_CHANGE,
    STATUS_CHANGE,
    PHASE_TRANSITION,
    FACT,
    ACTIVITY;

    /**
     * Java serialization writes enum constants by name and ignores this field.
     */
    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]{24, 0, 0});


    /**
     * Only instance exists, since the constructor is private; it binds EnumEngine to LogType.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(LogType.class);
        }

        public LogType[] createArray(final int length) {
            return new LogType[length];
        }

    }

    public static final String TYPE_ID = "imt_LogType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(final NMVersion givenVersion) {
        return true;
    }

    public EnumTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(final String role, final NMVersion givenVersion) {
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion givenVersion) {
        return null;
    }

    /**
     * A fresh IEM context means no visited pairs carry over from earlier calls.
     */
    public EnumTypeDelta delta(final ModelObject obj) {
        DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
        return delta(obj, context);
    }

    public EnumTypeDelta delta(final ModelObject obj, final DeltaContext context) {

        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);

        if (context.wasVisited(identityPair)) {

            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);

        } else {

            // Marked before any work so that a nested request for the same pair takes the cached
            // branch instead of recursing.
            context.setVisited(identityPair);

            if (obj == null) {

                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(obj.typeId())) {

                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(obj.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            }

            // The name is compared as well, against null when obj is absent; CREATION against
            // STATUS_CHANGE passes "CREATION" and "STATUS_CHANGE".
            String oValue = obj == null ? null : obj.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);

            if (valueDelta != null) {

                // Created on demand, so equal type and name with no reported string change leave
                // the result null.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so an unchanged pair is also answered from the cache later.
            context.setVisitedDetails(identityPair, delta);

        }

        return delta;
    }

}
