/*
 * Enumerates the kinds of environment objects and plugs that enum into the model engine as a value
 * type. Validation reports no error for any constant, and every constant is supported in every
 * version. delta compares this constant with another model object by type id and by enum name, and
 * it caches each result in the delta context. Engine.instance lets the engine build arrays of this
 * enum type.
 */
package selveria.cfmu.cua.domain.env;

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

public enum EnvObjectType
        implements ModelEnum {

    AERODROME,

    AIRBLOCK,

    AIRCRAFT,

    AIRSPACE,

    FLOW,

    POINT,

    REFLOC,

    ROUTE,

    SETOFAERODROME,

    TRAFFICVOLUME,

    TRAFFICVOLUMESET,

    UNIT,

    RESTRICTION,

    OTSROUTE,

    LATLONPOINT,

    DATARELEASE,

    FLIGHT,

    AREAFLAG,

    AUP,

    REP_CDR,

    REP_RSA,

    RESTRICTIONGROUP;

    private static final long serialVersionUID = 1L;

    /**
     * Registers the enum class with EnumEngine; createArray supplies arrays of the right element
     * type.
     */
    public static final class Engine
            extends EnumEngine {

        public static final Engine instance = new Engine();

        private Engine() {
            super(EnvObjectType.class);
        }

        @Override
        public EnvObjectType[] createArray(int length) {
            return new EnvObjectType[length];
        }
    }
    public static final String TYPE_ID = "_env_EnvObjectType";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Every constant is supported in every version.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;

        return supported;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * No validation is done: each of the four validate overloads returns null, meaning no error.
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
        // Starts a fresh IEM delta context.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already compared in this context returns its cached result, which may be null, so
        // repeated or cyclic comparisons do no extra work.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other yields a null-delta with left set to false and right set to true.
            if(o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Values are compared by enum name. For AIRCRAFT against AIRSPACE, the strings
            // "AIRCRAFT" and "AIRSPACE" go to StringTypeEngine, and any non-null value delta is
            // attached to a delta created on demand.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if(valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is cached even when null, unlike ExpandedWeeklyDayTimeTable.delta, which
            // stores only non-null deltas.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
