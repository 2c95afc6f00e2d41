/*
 * Lists the reasons for a manual rejection as an enumerated model value. Validation never reports
 * an error for any version. Delta records a null delta or a type-id delta when those apply, then
 * compares the enum names as strings and attaches any name difference to the same delta. Each
 * comparison is stored against the (this, other) pair in the DeltaContext.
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

public enum RejectReason implements ModelEnum {
    SCPNoContactAvailable,
    SCPNoContactAchieved,
    SCPNoAgreement,
    SCPNoCorrectionFound,
    SCPSystematicRejectionCandidate,
    RejectDBS,
    RejectOperationalInstruction,
    RejectIFPSUserManual,
    RejectOther;

    //
    //	Serial version UID
    //

    private static final long serialVersionUID = 1L;

    //
    // Current version
    //

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    //
    // TypeId
    //

    public static final String TYPE_ID = "_flight_ifps_RejectReason";

    @Override
    public String typeId() {
        return TYPE_ID;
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
        // Delegates with CURRENT_VERSION, but that overload always returns null, so the version
        // makes no difference.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Every constant is valid in every version, so there is never an error to return.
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

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already compared in this context returns its stored delta, which may be null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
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
            // Compares constant names through their string form, with null standing for a missing
            // other object; for SCPNoAgreement against RejectOther any difference the string
            // engine reports is added as the value delta.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                // A delta is created here only when the names differ but no null or type delta was
                // recorded above.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so an equal pair also has its outcome
            // recorded.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    //
    //  Engine
    //

    public static final class Engine extends EnumEngine {

        //
        //  Fields.
        //

        /**
         * The type engine for instances of RejectReason.
         */
        public static final Engine instance = new Engine();

        //
        //  Construction.
        //

        private Engine() {
            // Registers RejectReason with the enum engine; the singleton instance is the one
            // RejectManualTreatmentType's attribute engine wraps.
            super(RejectReason.class);
        }

        //
        //  TypeEngine
        //

        @Override
        public RejectReason[] createArray(int length) {
            // Supplies typed arrays, which generic engine code cannot create for itself.
            return new RejectReason[length];
        }
    }
}
