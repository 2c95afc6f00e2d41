/*
 * Enumerates the two kinds of IFPS identifier as exchange-model enum values. Validation always
 * reports no error. Delta compares the constant names as strings, and may first record a null or
 * type-id difference in the same result.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

/**
 *  IFPS ID Kind:<br>
which identifier is received, the identifier of the FPM, or the identifier of the FPD.
 *
 */
public enum IfpsIdKind implements ModelEnum {
    EfpmId,

    FpdId;
    private static final long serialVersionUID = 1L;

    public final static class Engine extends EnumEngine {
        /**
         * Single engine for this enum; the private constructor means no other instance can be
         * made.
         */
        public static final IfpsIdKind.Engine instance = new Engine();

        private Engine() {
            super(IfpsIdKind.class);
        }

        /**
         * Returns a typed array of the requested size for the enum engine.
         */
        public IfpsIdKind[] createArray(int size) {
            return new IfpsIdKind[size];
        }
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

    public static final String TYPE_ID = "_flight_ifps_IfpsIdKind";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public EnumTypeValidationError validate(String role) {
        // Passes CURRENT_VERSION on, but every validate overload returns null, so no value of this
        // enum is ever reported invalid.
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion nmVersion) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(ModelObject object) {
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject object, DeltaContext context) {
        EnumTypeDelta result = null;

        // Visits are tracked per (this, object) pair, and a repeat visit returns the stored
        // result.
        IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this, object);

        if (context.wasVisited(identity)) {
            result = (EnumTypeDelta) context.getVisitedDetails(identity);
        } else {
            context.setVisited(identity);

            // Unlike the class deltas, a null counterpart or a type mismatch does not end the
            // comparison: the value comparison below still runs and can add to the same result.
            if (object == null) {
                result = new EnumTypeDelta();
                BooleanTypeDelta delta = new BooleanTypeDelta();
                delta.setLeft(Boolean.FALSE);
                delta.setRight(Boolean.TRUE);
                result.setNullDelta(delta);
            } else if (!typeId().equals(object.typeId())) {
                result = new EnumTypeDelta();
                StringTypeDelta delta = new StringTypeDelta();
                delta.setLeft(typeId());
                delta.setRight(object.typeId());
                result.setTypeIdDelta(delta);
            }

            // Values are compared by constant name. For example, EfpmId against FpdId passes
            // "EfpmId" and "FpdId" to the string engine, and EfpmId against null passes "EfpmId"
            // and null.
            String oValue = (object == null) ? null : object.toString();
            StringTypeDelta delta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (delta != null) {
                // A result is created here only for a value difference when no null or type delta
                // has already made one.
                if (result == null) {
                    result = new EnumTypeDelta();
                }
                result.setValueDelta(delta);
            }

            // The result is stored even when it is null.
            context.setVisitedDetails(identity, result);
        }

        return result;
    }
}
