package selveria.cfmu.evita.iem;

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
 * <p>A {@link ModelEnum} implementation for <code>evita_AirepField</code><pre>
 * &lt;enumerated&gt;
 *     &lt;name&gt;evita_AirepField&lt;/name&gt;
 *     &lt;constants&gt;
 *         &lt;constant name=&quot;ID&quot;/&gt;
 *         &lt;constant name=&quot;CRISIS_ID&quot;/&gt;
 *         &lt;constant name=&quot;STATE&quot;/&gt;
 *         &lt;constant name=&quot;CREATE_DATE&quot;/&gt;
 *         &lt;constant name=&quot;UPDATE_DATE&quot;/&gt;
 *         &lt;constant name=&quot;UPDATE_USER&quot;/&gt;
 *         &lt;constant name=&quot;CALL_SIGN&quot;/&gt;
 *         &lt;constant name=&quot;AIR_CRAFT_TYPE&quot;/&gt;
 *         &lt;constant name=&quot;DEP_FORM&quot;/&gt;
 *         &lt;constant name=&quot;ARR_AT&quot;/&gt;
 *         &lt;constant name=&quot;AIREP_DATE&quot;/&gt;
 *         &lt;constant name=&quot;AIREP_TYPE&quot;/&gt;
 *         &lt;constant name=&quot;FL&quot;/&gt;
 *         &lt;constant name=&quot;FL_UNIT&quot;/&gt;
 *         &lt;constant name=&quot;ALTITUDE&quot;/&gt;
 *         &lt;constant name=&quot;ALTITUDE_UNIT&quot;/&gt;
 *         &lt;constant name=&quot;AIR_TEMPERATURE&quot;/&gt;
 *         &lt;constant name=&quot;IS_COORDONATES&quot;/&gt;
 *         &lt;constant name=&quot;LATITUDE&quot;/&gt;
 *         &lt;constant name=&quot;LONGITUDE&quot;/&gt;
 *         &lt;constant name=&quot;SIG_POINT&quot;/&gt;
 *         &lt;constant name=&quot;BEARING&quot;/&gt;
 *         &lt;constant name=&quot;DISTANCE&quot;/&gt;
 *         &lt;constant name=&quot;DIRECTION&quot;/&gt;
 *         &lt;constant name=&quot;SPEED&quot;/&gt;
 *         &lt;constant name=&quot;ADDITIONAL_INFORMATION&quot;/&gt;
 *         &lt;constant name=&quot;ASH_CLOUD_DENSITY&quot;/&gt;
 *         &lt;constant name=&quot;ASH_CLOUD_COLOUR&quot;/&gt;
 *         &lt;constant name=&quot;ERUPTION&quot;/&gt;
 *         &lt;constant name=&quot;TURBULENCE&quot;/&gt;
 *         &lt;constant name=&quot;POSITION_ACTIVITY&quot;/&gt;
 *         &lt;constant name=&quot;OTHER_OBSERVED_FEATURES&quot;/&gt;
 *         &lt;constant name=&quot;EFFECT_AIRCRAFT&quot;/&gt;
 *         &lt;constant name=&quot;OTHER_EFFECTS&quot;/&gt;
 *         &lt;constant name=&quot;SOURCE_ANU&quot;/&gt;
 *         &lt;constant name=&quot;FLIGHT_DATA_LATITUDE&quot;/&gt;
 *         &lt;constant name=&quot;FLIGHT_DATA_LONGITUDE&quot;/&gt;
 *     &lt;/constants&gt;
 * &lt;/enumerated&gt;
 * </pre></p>
 */
public enum AirepField implements ModelEnum {

    /**
     * <em>ID</em> constant
     */
    ID,

    /**
     * <em>CRISIS_ID</em> constant
     */
    CRISIS_ID,

    /**
     * <em>STATE</em> constant
     */
    STATE,

    /**
     * <em>CREATE_DATE</em> constant
     */
    CREATE_DATE,

    /**
     * <em>UPDATE_DATE</em> constant
     */
    UPDATE_DATE,

    /**
     * <em>UPDATE_USER</em> constant
     */
    UPDATE_USER,

    /**
     * <em>CALL_SIGN</em> constant
     */
    CALL_SIGN,

    /**
     * <em>AIR_CRAFT_TYPE</em> constant
     */
    AIR_CRAFT_TYPE,

    /**
     * <em>DEP_FORM</em> constant
     */
    DEP_FORM,

    /**
     * <em>ARR_AT</em> constant
     */
    ARR_AT,

    /**
     * <em>AIREP_DATE</em> constant
     */
    AIREP_DATE,

    /**
     * <em>AIREP_TYPE</em> constant
     */
    AIREP_TYPE,

    /**
     * <em>FL</em> constant
     */
    FL,

    /**
     * <em>FL_UNIT</em> constant
     */
    FL_UNIT,

    /**
     * <em>ALTITUDE</em> constant
     */
    ALTITUDE,

    /**
     * <em>ALTITUDE_UNIT</em> constant
     */
    ALTITUDE_UNIT,

    /**
     * <em>AIR_TEMPERATURE</em> constant
     */
    AIR_TEMPERATURE,

    /**
     * <em>IS_COORDONATES</em> constant
     */
    IS_COORDONATES,

    /**
     * <em>LATITUDE</em> constant
     */
    LATITUDE,

    /**
     * <em>LONGITUDE</em> constant
     */
    LONGITUDE,

    /**
     * <em>SIG_POINT</em> constant
     */
    SIG_POINT,

    /**
     * <em>BEARING</em> constant
     */
    BEARING,

    /**
     * <em>DISTANCE</em> constant
     */
    DISTANCE,

    /**
     * <em>DIRECTION</em> constant
     */
    DIRECTION,

    /**
     * <em>SPEED</em> constant
     */
    SPEED,

    /**
     * <em>ADDITIONAL_INFORMATION</em> constant
     */
    ADDITIONAL_INFORMATION,

    /**
     * <em>ASH_CLOUD_DENSITY</em> constant
     */
    ASH_CLOUD_DENSITY,

    /**
     * <em>ASH_CLOUD_COLOUR</em> constant
     */
    ASH_CLOUD_COLOUR,

    /**
     * <em>ERUPTION</em> constant
     */
    ERUPTION,

    /**
     * <em>TURBULENCE</em> constant
     */
    TURBULENCE,

    /**
     * <em>POSITION_ACTIVITY</em> constant
     */
    POSITION_ACTIVITY,

    /**
     * <em>OTHER_OBSERVED_FEATURES</em> constant
     */
    OTHER_OBSERVED_FEATURES,

    /**
     * <em>EFFECT_AIRCRAFT</em> constant
     */
    EFFECT_AIRCRAFT,

    /**
     * <em>OTHER_EFFECTS</em> constant
     */
    OTHER_EFFECTS,

    /**
     * <em>SOURCE_ANU</em> constant
     */
    SOURCE_ANU,

    /**
     * <em>FLIGHT_DATA_LATITUDE</em> constant
     */
    FLIGHT_DATA_LATITUDE,

    /**
     * <em>FLIGHT_DATA_LONGITUDE</em> constant
     */
    FLIGHT_DATA_LONGITUDE;

    /**
     * Engine for {@link AirepField}
     */
    public final static class Engine extends EnumEngine {

        /**
         * The singleton instance of this {@link EnumEngine}
         */
        public final static Engine instance = new Engine();

        /**
         * Default constructor sets up the engine
         */
        private Engine() {
            // Private, so instance is the only engine; all callers share it.
            super(AirepField.class);
        }

        /**
         * Create an array of the required type.
         * @return An empty array of the required type.
         */
        public AirepField[] createArray(int size) {
            // The array holds size slots, all null.
            return new AirepField[size];
        }
    }

    /**
     * Serial version for serialization.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Stores the current version of the CUA model used for this class
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    /**
     * Checked against o.typeId() in delta, so an object of another type with a matching name still
     * shows as different.
     */
    public final static String TYPE_ID = "evita_AirepField";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Constants are singletons, so the constant itself is its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Every constant counts as supported by any version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Delegates with CURRENT_VERSION, 24.0.0.
     */
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Returns null for any role and version; a constant never reports an error.
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    /**
     * The context variants report no error either.
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    /**
     * A new IEM context per call, so nothing visited in an earlier comparison is reused.
     */
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Compares this constant with o. Null means same type id and no difference in name; otherwise
     * the EnumTypeDelta carries a null, type-id or value delta as found.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;
        // The pair is keyed on object identity, so one context compares the same two objects only
        // once.
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(ip)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(ip);
        } else {
            // Marked before any work, so a re-entrant call for this pair within the context goes
            // to the cached branch.
            context.setVisited(ip);
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE and right TRUE mean this side is present and o is null.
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

            // A null o becomes a null value, so a value delta can join the null delta.
            String oValue = (o == null) ? null : o.toString();
            // Constants compare by name: LATITUDE against LONGITUDE of the same type gives a delta
            // holding only a value delta, and LATITUDE against itself gives null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                // Created here only when neither a null nor a type-id delta was found.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Cached even when null, so a later request for an equal pair also returns null.
            context.setVisitedDetails(ip, delta);
        }

        return delta;
    }
}
