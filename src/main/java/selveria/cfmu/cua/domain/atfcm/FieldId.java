/*
 * Lists field identifiers as a model enum, each constant carrying the versions in which it is
 * valid. Constants declared without arguments hold a null set and are valid in every version.
 * Constants given versions are valid only for those versions. Validation reports an
 * unsupported-version error naming the constant. Delta computation compares two model objects by
 * null-ness, type id and constant name, and caches the result per object pair in the delta
 * context.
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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.Set;
import java.util.TreeSet;

/**
 * Identifiers of the available fields.
 */
public enum FieldId implements ModelEnum {

   AIRCRAFT_ID,

   ON_THE_REFERENCE_LOCATION_TIME_AND_MODEL,

   DEPARTURE_AERODROME_ICAO_ID,

   INITIAL_ESTIMATED_OFF_BLOCK_DATE_AND_TIME,

   LAST_RECEIVED_ESTIMATED_OFF_BLOCK_DATE_AND_TIME,

   ESTIMATED_TAKE_OFF_TIME,

   CALCULATED_TAKE_OFF_TIME,

   SLOT_IMPROVEMENT_PROPOSAL,

   ACTUAL_TAKE_OFF_TIME,

   TAXI_TIME,

   FLIGHT_TYPE,

   LOCATION_FLIGHT_LEVEL,

   ARRIVAL_AERODROME_ICAO_ID,

   ESTIMATED_ARRIVAL_TIME,

   CALCULATED_ARRIVAL_TIME,

   ACTUAL_ARRIVAL_TIME,

   LATE_FILER_STATUS_YES_NO,

   LATE_UPDATER_STATUS_YES_NO,

   DELAY,

   REROUTING_INDICATOR,

   LAST_ATFM_MESSAGE_TITLE,

   ASSOCIATED_REGULATIONS,

   AIRCRAFT_OPERATOR_ICAO_ID,

   EXEMPTED_FLIGHT_STATUS_YES_NO,

   SUSPENSION_STATUS,

   PUBLISHED_CASA_REGULATED_FLIGHT_STATUS_YES_NO_NIL,

   READY_STATUS,

   FLIGHT_SUSPENSION_RESPONSE_BY_TIME,

   FLIGHT_REROUTABLE,

   FLIGHT_COUNT_OPTION,

   NEW_ROUTE_MIN_SHIFT_DELAY_IMPROVEMENT_TIME_ELAPSED,

   FLIGHT_LOBT_DATE_AND_TIME,

   OPERATING_AIRCRAFT_OPERATOR_ICAO_ID,

   REVISION_TIMES,

   AIRCRAFT_TYPE_ICAO_ID,

   XF_STATUS,

   CDM_DATA,

   IFPS_REGISTRATION_MARK,

   CURRENTLY_USED_TAXI_TIME,

   ALREADY_APPLIED_CTOT_SHIFT_BY_TOWER,

   HAS_BEEN_FORCED,

   REQUESTED_FLIGHT_LEVEL,

   FILED_ADES,

   COMPARE_WITH_DEMAND,

   COMPARE_WITH_REGULATED_DEMAND,

   COMPARE_WITH_LOAD,

   IFPLID,

   REROUTING_OPPORTUNITIES,

   ICAO_CONTENT,

   ON_THE_REFERENCE_LOCATION_EXIT_TIME_AND_MODEL,

   CAUGHT_IN_HOW_MANY_HOTSPOTS,

   NOBT,

   NTA,

   TACT_ID,

   SSR_MODE_3A_CODE,

   ASSOCIATED_MCDM_MEASURES,

   WORST_ENTRY_LOAD_STATE,

   WORST_OTMV_LOAD_STATE,

   DELAY_CHARACTERISTICS,

   CTOT_CHARACTERISTICS,

   PROFILE_VALIDITY_DATA,

   FLIGHT_STATE,

   LAST_KNOWN_POSITION,

   SLOT_SWAP_COUNTER,

   SLOT_SWAP_CANDIDATE_LIST,

   AIRCRAFT_ADDRESS,

   ARRIVAL_INFORMATION,

   SLOT_ZONE,

   FLIGHT_DATA_VERSION_NR,

   API_SUBMISSION_RULES,

   AVOIDED_REGULATIONS,

   /**
    * Listing versions switches a constant to set membership: this one validates only for 23.0.0,
    * 23.5.0 and 24.0.0, and a version outside the three, such as 22.0.0, is rejected.
    */
   YOYO_FLIGHT_FOR_LOCATION(NMVersion.getNMVersion(new int[] {23, 0, 0}), NMVersion.getNMVersion(new int[] {23, 5, 0}),
         NMVersion.getNMVersion(new int[] {24, 0, 0})),

   SIT_TIME(NMVersion.getNMVersion(new int[] {23, 0, 0}), NMVersion.getNMVersion(new int[] {23, 5, 0}),
         NMVersion.getNMVersion(new int[] {24, 0, 0})),

   /**
    * Valid only for 24.0.0, which is also CURRENT_VERSION, so the overloads that take no version
    * accept it while validating against 23.5.0 returns an error.
    */
   CRITICALITY(NMVersion.getNMVersion(new int[] {24, 0, 0})),

   ESTIMATED_TIME_ELAPSED,

   LAST_ATFM_MESSAGE_TITLE_AND_ORIGINATOR,

   RUNWAY_VISUAL_RANGE,

   INITIAL_REQUESTED_SPEED,

   FLIGHT_ROUTE_LENGTH,

   REGCAUSE,

   FPL_ORIGINATOR,

   AIRCRAFT_EQUIPMENT_SET,

   INITIAL_REQUESTED_FLIGHT_LEVEL,

   FTFM_REQUESTED_FLIGHT_LEVEL_LIST,

   RTFM_REQUESTED_FLIGHT_LEVEL_LIST,

   CTFM_REQUESTED_FLIGHT_LEVEL_LIST,

   HOTSPOT_LIST,

   REGULATIONS_LIST,

   FLIGHT_HISTORY_LIST,

   REROUTING_REFERENCE,

   FILING_RULE,

   DEFAULT_REROUTING_REQUESTED_FLIGHT_LEVEL,

   DEFAULT_REROUTING_REQUESTED_SPEED,

   COMMON_FILED_POINT_PROFILE,

   COMMON_FILED_AIRSPACE_VOLUME_PROFILE,

   COMMON_REGULATED_POINT_PROFILE,

   COMMON_REGULATED_AIRSPACE_VOLUME_PROFILE,

   COMMON_CURRENT_POINT_PROFILE,

   COMMON_CURRENT_AIRSPACE_VOLUME_PROFILE,

   ICAO_FIELD_15,

   CTFM_CONFIRMED_BY_CPRS,

   DEPARTURE_TOLERANCE,

   COMMON_FILED_RESTRICTION_PROFILE,

   COMMON_REGULATED_RESTRICTION_PROFILE,

   COMMON_CURRENT_RESTRICTION_PROFILE,

   COMMON_HIGHEST_MODEL_POINT_PROFILE,

   HIGHEST_MODEL_LAT_LONG_PROFILE,

   TTO_FIX_LIST,

   ATFCM_MEASURES_LIST,

   COMMON_HIGHEST_MODEL_AIRSPACE_VOLUME_PROFILE,

   COMMON_HIGHEST_MODEL_RESTRICTION_PROFILE,

   INITIAL_FPL_ORIGINATOR,

   APPLICABLE_SCENARIOS,

   FUEL_CONSUMPTION_INDICATOR,

   ROUTE_CHARGES,

   MP_REGULATION_LOCAL_AVG_DELAY(NMVersion.getNMVersion(new int[] {23, 0, 0}), NMVersion.getNMVersion(new int[] {23, 5, 0}),
         NMVersion.getNMVersion(new int[] {24, 0, 0})),

   SUITABLE_FOR_MANUAL_IMPROVEMENT(NMVersion.getNMVersion(new int[] {23, 0, 0}), NMVersion.getNMVersion(new int[] {23, 5, 0}),
         NMVersion.getNMVersion(new int[] {24, 0, 0})),

   EXCLUDED_REGULATIONS(NMVersion.getNMVersion(new int[] {23, 0, 0}), NMVersion.getNMVersion(new int[] {23, 5, 0}),
         NMVersion.getNMVersion(new int[] {24, 0, 0})),

   SUSPENSION_INFO,

   MINIMUM_REQUESTED_RVR;

   private static final long serialVersionUID = 1L;

   /**
    * Null means every version is supported; otherwise it holds the accepted versions in a TreeSet,
    * so lookups use NMVersion's ordering.
    */
   private final Set<NMVersion> supportedVersions;

   /**
    * Version used by the validate overloads that take none.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   public static final String TYPE_ID = "_atfcm_FieldId";

   /**
    * Singleton engine whose only addition here is creating FieldId arrays of a given length.
    */
   public static final class Engine extends EnumEngine {

      /**
       * Instance of this TypeEngine.
       */
      public static final Engine instance = new Engine();

      private Engine() {
         super(FieldId.class);
      }

      public FieldId[] createArray(int length) {
         return new FieldId[length];
      }
   }

   /**
    * {@inheritDoc}
    */
   public String typeId() {
      return "_atfcm_FieldId";
   }

   /**
    * {@inheritDoc}
    */
   public Object deltaId() {
      return this;
   }

   FieldId() {
      // A null set, not an empty one, marks the constant as valid in all versions; isSupportedBy
      // tests for null first.
      supportedVersions = null;
   }

   FieldId(NMVersion... versions) {
      supportedVersions = new TreeSet<NMVersion>();
      // If an explicit null array is passed, the set stays empty and the constant is then
      // supported by no version.
      if (versions != null) {
         for (NMVersion version : versions) {
            supportedVersions.add(version);
         }
      }
   }

   public boolean isSupportedBy(NMVersion version) {
      // AIRCRAFT_ID, with a null set, returns true for any version; SIT_TIME returns true only for
      // one of its three listed versions.
      return supportedVersions == null || supportedVersions.contains(version);
   }

   /**
    * {@inheritDoc}
    */
   public EnumTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * {@inheritDoc}
    */
   public EnumTypeValidationError validate(String role, NMVersion version) {
      // Wraps the role in an IEM context with ValidationContext.DEFAULT before the version check.
      return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
   }

   /**
    * {@inheritDoc}
    */
   public EnumTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * {@inheritDoc}
    */
   public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
      EnumTypeValidationError error = null;

      // The version check is the whole validation. For CRITICALITY checked against 23.0.0, the
      // error carries that version as given by format(3) and the value "CRITICALITY"; a supported
      // version returns null.
      if (!isSupportedBy(version)) {
         error = new EnumTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
         error.setValue(this.name());
      }

      return error;
   }

   /**
    * Compute the difference between this object and another
    *
    * @param o - An object this enum is to be compared with
    *
    * @return A delta between this object and 'o'
    */
   public EnumTypeDelta delta(ModelObject o) {
      // A fresh IEM delta context is used, so no visit cache carries over between calls.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
      EnumTypeDelta delta = null;
      // Visits are cached per (this, o) pair in the context.
      IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
      if (context.wasVisited(identityPair)) {
         delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);
         // Neither the null branch nor the type id branch returns early; both fall through to the
         // value comparison below.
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

         // Both sides are compared by their string form, which for a FieldId is the constant name:
         // AIRCRAFT_ID against TAXI_TIME compares "AIRCRAFT_ID" with "TAXI_TIME". A value delta is
         // added to any null or type id delta already built, or starts a new delta if there was
         // none.
         String oValue = o == null ? null : o.toString();
         StringTypeDelta valueDelta = (StringTypeDelta) StringTypeEngine.instance.delta(toString(), oValue, context);
         if (valueDelta != null) {
            if (delta == null) {
               delta = new EnumTypeDelta();
            }
            delta.setValueDelta(valueDelta);
         }

         // Stored even when null, so the pair's visited details are set after the first visit
         // whatever the outcome.
         context.setVisitedDetails(identityPair, delta);
      }
      return delta;
   }
}
