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
 * 
 * <p><b>Location type of the requested subject.</b></p>
 * 
 * <p>Here are described the possible values of the enumeration. </p>
 * <table><caption> Enumeration Values</caption>
 * <thead  valign='middle'><tr><th align="left">Value</th><th align="left">Description</th></tr></thead><tbody>
 * <tr><td><a name="AirGroundRequested"/> AirGroundRequested (<i>NO</i>)</td><td>No specific location requested for Air and Ground demands.
 * </td></tr>
 * <tr><td><a name="PointRequested"/> PointRequested (<i>PT</i>)</td><td>Point requested.</td></tr>
 * <tr><td><a name="AirspaceRequested"/> AirspaceRequested (<i>AE</i>)</td><td>Airspace requested.</td></tr>
 * <tr><td><a name="SectorRequested"/> SectorRequested (<i>SA</i>)</td><td>Sector requested.</td></tr>
 * <tr><td><a name="ExternalAirspaceRequested"/> ExternalAirspaceRequested (<i>AS</i>)</td><td>External Airspace requested.</td></tr>
 * <tr><td><a name="SegmentRequested"/> SegmentRequested (<i>SG</i>)</td><td>Segment requested.</td></tr>
 * <tr><td><a name="TVRequested"/> TVRequested (<i>TV</i>)</td><td>Traffic Volume requested.</td></tr>
 * <tr><td><a name="CountryFlightRequested"/> CountryFlightRequested (<i>CF</i>)</td><td>Specific and by ICAO nationality, country
 * requested.</td></tr>
 * <tr><td><a name="ReroutingManagementRequested"/> ReroutingManagementRequested (<i>RD</i>)</td><td>Return aircraft used by
 * rerouting management vertical measure.</td></tr>
 * <tr><td><a name="AircraftCategoryRequested"/> AircraftCategoryRequested (<i>AC</i>)</td><td>Aircraft category requested. Multiple aircraft 
 * categories can be requested. Both counting restrictions and aircraft category CCs have to be 
 * present in the count query message.</td></tr>
 * <tr><td><a name="DestinationCityRequested"/> DestinationCityRequested (<i>DC</i>)</td><td>Destination city requested.</td></tr>
 * <tr><td><a name="DepartureCityRequested"/> DepartureCityRequested (<i>SC</i>)</td><td>Departure city requested.</td></tr>
 * <tr><td><a name="AirframeRequested"/> AirframeRequested (<i>AF</i>)</td><td>Airframe requested.</td></tr>
 * <tr><td><a name="DepartureLevelRequested"/> DepartureLevelRequested (<i>DL</i>)</td><td>Departure flight level requested.</td></tr>
 * <tr><td><a name="AircraftOperatorRequested"/> AircraftOperatorRequested (<i>AO</i>)</td><td>Aircraft Operator 
 * is requested.</td></tr></tbody></table>
 *
 */
public enum CountLocationType implements ModelEnum {
	/** No specific location requested for Air and Ground demands. */
	NO,
	/** Point requested.  */
	PT,
	/** Airspace requested.  */
	AE,
	/** Sector requested.  */
	SA,
	/** External Airspace requested.  */
	AS,
	/** Segment requested.  */
	SG,
	/** Traffic Volume requested.  */
	TV,
	/** Specific and by ICAO nationality, country requested.  */
	CF,
	/** Return aircraft used by rerouting management vertical measure.  */
	RD,
	/** 
	 * Aircraft category requested. Multiple aircraft categories can be requested. 
	 * Both counting restrictions and aircraft category CCs have to be present in the count query message. 
	 */
	AC,
	/** Destination city requested. */
	DC,
	/** Departure city requested. */
	SC,
	/** Airframe requested. */
	AF,
	/** Departure flight level requested.  */
	DL,
	/** Aircraft Operator is requested. */
	AO;

    private static final long serialVersionUID = 1L;

    /**
     * Version that validate(String) passes on when the caller gives none. The overload it calls
     * never reads it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);
	
	private CountLocationType() {}
	
    /**
     * Returns whether the given NM version supports this enumeration.
     * @param  nmVersion A specific NM version
     * @return           always <code>true</code>.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        // Every constant is accepted for every NM version, null included, because the parameter is
        // never read.
        return true;
    }

    /**
     * delta compares typeId strings to tell whether two objects share a type, so this value must
     * not be reused by another type.
     */
    public static final String TYPE_ID = "_atfcm_CountLocationType";

	public String typeId() {
		return TYPE_ID;
	}	

	/**
     * Returns an opaque <i>delta id</i> for this instance.
     * For <i>enum</i> types this will be the instance itself.
     *
     * @return this instance.
     */
    public Object deltaId() {
        // Each enum constant is a single instance, so the constant itself works as a stable delta
        // id.
        return this;
    }

    public static final class Engine extends EnumEngine {

        /**
         * The constructor is private, so this is the only engine for the type.
         */
        public static final CountLocationType.Engine instance = new CountLocationType.Engine();

        private Engine() {
            super(CountLocationType.class);
        }

        /**
         * A negative length throws NegativeArraySizeException.
         */
        public CountLocationType[] createArray(int length) {
            return new CountLocationType[length];
        }
    }

    /**
     * This method shall be implemented by any classes which contains enumerations.
     *
     * @return A null enumeration type validation error.
     */
    public EnumTypeValidationError validate(String elementName) {
        // The overload called here returns null, so this never reports an error for any element
        // name.
        return validate(elementName,  CURRENT_VERSION);
    }

    /**
     * This method shall be implemented by any classes which contains enumerations.
     *
     * @param nmVersion  An NM version
     * @return           A null enumeration type validation error.
     */
    public EnumTypeValidationError validate(String elementName, NMVersion nmVersion) {
        // Always null: every constant is valid whatever the element name or version.
        return null;
    }

    /**
     * This method shall be implemented by any classes which contains enumerations.
     *
     * @return A null enumeration type validation error.
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }


    /**
     * This method shall be implemented by any classes which contains enumerations.
     *
     * @param nmVersion  An NM version
     * @return           A null enumeration type validation error.
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        return null;
    }

    public EnumTypeDelta delta(final ModelObject that) {
        // A fresh IEM context per call means no visited pairs from earlier comparisons are reused.
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(final ModelObject that, final DeltaContext context) {

        // Stays null unless one of the checks below finds a difference.
        EnumTypeDelta delta = null;

        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);

        // A pair seen before in this context gets back its recorded delta. That delta can be null
        // when the two matched. This avoids recomputing repeated or cyclic comparisons.
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            // Marked before any delta is built, so a nested comparison that reaches the same pair
            // during this call already finds it visited.
            context.setVisited(pair);

            // consider the null delta.
            if (that == null) {

                // initialize delta.
                delta = new EnumTypeDelta();

                // create new null delta.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // set left.
                nullDelta.setLeft(Boolean.FALSE);

                // set right.
                nullDelta.setRight(Boolean.TRUE);

                // set delta.
                delta.setNullDelta(nullDelta);
            } else {

                // consider the invalid type delta.
                if (! this.typeId().equals(that.typeId())) {

                    // initialize delta.
                    delta = new EnumTypeDelta();

                    // create new invalid type delta.
                    StringTypeDelta typeIdDelta = new StringTypeDelta();

                    // set left.
                    typeIdDelta.setLeft(this.typeId());

                    // set right.
                    typeIdDelta.setRight(that.typeId());

                    // set delta.
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // This also runs when that is null or of another type. A value delta can then sit
            // beside the null or type-id delta. With that null, the right-hand value is null.
            String thatValue = that == null ? null : that.toString();

                // consider the value delta.
                StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), thatValue, context);

                // consider the non-null value delta.
                if (valueDelta != null) {

                    // consider the null delta.
                    if (delta == null) {

                        // initialize delta.
                        delta = new EnumTypeDelta();
                    }

                    // set delta.
                    delta.setValueDelta(valueDelta);
                }
                // The result is stored for the pair even when it is null, so later lookups in the
                // same context agree with this call.
                context.setVisitedDetails(pair, delta);
        }
        // Null means no difference: same type id and no value delta.
        return delta;
    }
}
