/*
 * Lists the request sub-type codes as constants that also act as model objects, with a type id, an
 * enum engine and a delta operation. Validation never reports an error, and every constant is
 * supported by any version. A delta against another model object records a null or type id
 * difference and then still compares the two string forms through StringTypeEngine. The result,
 * even when null, is cached in the context under the (this, o) identity pair.
 */
package selveria.cfmu.cua.domain.atfcm;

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
 * This class represents the Exchange Header Request Sub Type enum.
 */
public enum EHRequestSubType implements ModelEnum {
    MAINTAIN_SCHEDULE,
    LATE_REVIEW_TO_CTOT,
    LATE_REVIEW_TO_CTOT_ON_TAXI_TRACK,
    CREW_TIME,
    AIRPORT_CLOSURE,
    AIRPORT_CLOSURE_NOISE,
    CONNECTING_PASSENGER,
    VIP_FLIGHT,
    LIVE_STOCK,
    SICK_PASSENGER,
    RELIGIOUS_REASON,
    DIVERSION,
    DISPROPORTIONATE_DELAY_LATE_FILER_BUSINESS_JET,
    DISPROPORTIONATE_DELAY_LATE_UPDATER,
    SLOT_IMPROVEMENT_NO_REASON_FMP_TWR,
    LATE_PASSENGER,
    PASSENGER_REMOVAL,
    LOST_BAG,
    BAG_REMOVAL,
    CREW_REPLACEMENT,
    SICK_OR_LATE_CREW,
    UNWANTED_LATE_IMPROVEMENT,
    ATC_WILL_NOT_RELEASE,
    DEICING,
    TECHNICAL_PROBLEM,
    LATE_INBOUND_AIRCRAFT,
    NO_REASON,
    EXCLUSION_FOR_REGULATION,
    RE_INCLUSION_IN_REGULATION,
    FORCE_FLIGHT,
    UNFORCE_FLIGHT,
    REROUTING_PROPOSAL,
    SAME_AIRCRAFT_OPERATORS,
    DIFFERENT_AIRCRAFT_OPERATORS,
    SUSPENDED_WHAT_TO_DO,
    DEACTIVATE_MY_FLIGHT,
    PROFILE_INCORRECT_CAPTURE,
    MILITARY_FORMATION_DIFFERENT_CTOT,
    QUERY_COMPETITORS_CTOT,
    OPERATIONAL_TEL_NUMBERS,
    UNCLEAR_HEADLINE_NEWS,
    CONTACT_CREW,
    CANNOT_FIND_FLIGHT,
    OTHER_INFO_REQUEST;

    private static final long serialVersionUID = 1L;

    /**
     * Set once in the static block and used only by validate(String).
     */
    private static final NMVersion CURRENT_VERSION;
    static {
        CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    }

    public static final String TYPE_ID = "_atfcm_EHRequestSubType";
    public String typeId() {
        return TYPE_ID;
    }
    public Object deltaId() {
        return this;
    }

    public static final class Engine extends EnumEngine {
        /**
         * The private constructor makes this the only Engine; createArray lets generic code build
         * typed arrays of the requested size.
         */
        public static final Engine instance = new Engine();
        private Engine () {
            super(EHRequestSubType.class);
        }
        @Override
        public EHRequestSubType[] createArray(int size) {
            return new EHRequestSubType[size];
        }
    } // Engine

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Each validate overload returns null, so no constant ever yields a validation error.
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
        return delta(o, new DeltaContext (ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Unlike the class delta, a null or type id difference does not stop the value
            // comparison below.
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Constants are compared by toString, which for this enum is the constant name. For
            // example, MAINTAIN_SCHEDULE against DEICING compares those two names; against null
            // the right value is null, and the null delta is kept alongside any value delta.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so a later visit of the same pair reads
            // the cached value.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

} // EHRequestSubType
