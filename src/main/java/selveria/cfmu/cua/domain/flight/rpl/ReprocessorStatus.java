/*
 * Lists the states the RPL reprocessor can report and gives them the exchange-model behaviour of a
 * ModelEnum. No validation variant ever reports an error. delta compares the constant's name
 * against the other object's toString(), after first recording null or type-id differences. The
 * nested Engine singleton lets other engines, such as the status attribute engine of
 * ReprocessorFeedBack, handle these values and make typed arrays.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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

public enum ReprocessorStatus implements ModelEnum {

    FAILED,
    FINISH,
    NOT_AVAILABLE,
    PAUSED,
    PHASE1STARTED,
    PHASE2STARTED,
    PHASE3STARTED,
    RESUMED,
    STARTED,
    STILL_RUNNING,
    STOPPED;

    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public static final String TYPE_ID = "_flight_rpl_ReprocessorStatus";

    /**
     * Singleton, since the constructor is private; createArray returns a ReprocessorStatus[] of
     * the requested length.
     */
    public static final class Engine extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(ReprocessorStatus.class);
        }

        @Override
        public ReprocessorStatus[] createArray(int length) {
            return new ReprocessorStatus[length];
        }
    }

    public String typeId() {
        return ReprocessorStatus.TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, ReprocessorStatus.CURRENT_VERSION);
    }

    /**
     * Returns null for every role and version, so any constant passes validation.
     */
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
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Cached per (this, o) pair like the class delta, but here the details are stored even when
     * the result is null.
     */
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side yields a null delta, left false and right true, and the value
            // comparison below still runs against a null value.
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Values are compared by name: PAUSED against RESUMED compares the strings "PAUSED"
            // and "RESUMED" through the string engine.
            String oValue = (o == null) ? null : o.toString();
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue,
                    context);
            // A value delta is attached only when the string engine returns one, and a new delta
            // object is created only if none exists yet.
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
