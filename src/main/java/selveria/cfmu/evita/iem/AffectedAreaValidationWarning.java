/*
 * Defines the sixteen constants of the evita_AffectedAreaValidationWarning model enum. A singleton
 * Engine passes the enum class to EnumEngine and builds typed arrays. Each constant answers
 * identity, version-support, validation and delta calls. Every version is accepted and validation
 * never reports an error. delta compares a constant with another model object inside a
 * DeltaContext, records null, type-id and value differences, and caches the result per object pair
 * so repeated comparisons in one context reuse it.
 */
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
 * <p>A {@link ModelEnum} implementation for <code>evita_AffectedAreaValidationWarning</code><pre>
 * &lt;enumerated&gt;
 *     &lt;name&gt;evita_AffectedAreaValidationWarning&lt;/name&gt;
 *     &lt;constants&gt;
 *         &lt;constant name=&quot;MISSING_ISSUE_TYPE&quot;/&gt;
 *         &lt;constant name=&quot;TOO_MANY_ISSUE_TYPES&quot;/&gt;
 *         &lt;constant name=&quot;NOT_SIMULATED_CRISIS&quot;/&gt;
 *         &lt;constant name=&quot;SIMULATED_CRISIS&quot;/&gt;
 *         &lt;constant name=&quot;TOO_MANY_VALIDITY_FROMS&quot;/&gt;
 *         &lt;constant name=&quot;MISSING_VALIDITY_FROM&quot;/&gt;
 *         &lt;constant name=&quot;MALFORMED_VALIDITY_FROM&quot;/&gt;
 *         &lt;constant name=&quot;TOO_MANY_VALIDITY_TOS&quot;/&gt;
 *         &lt;constant name=&quot;MISSING_VALIDITY_TO&quot;/&gt;
 *         &lt;constant name=&quot;MALFORMED_VALIDITY_TO&quot;/&gt;
 *         &lt;constant name=&quot;INVALID_VALIDITY_PERIOD&quot;/&gt;
 *         &lt;constant name=&quot;INCONSISTENT_VALIDITY_PERIOD&quot;/&gt;
 *         &lt;constant name=&quot;UNKNOWN_ORIGINATOR&quot;/&gt;
 *         &lt;constant name=&quot;INCONSISTENT_ORIGINATOR&quot;/&gt;
 *         &lt;constant name=&quot;NO_POLYS&quot;/&gt;
 *         &lt;constant name=&quot;CONSECUTIVE_DUPLICATE_POLYGON_POINTS&quot;/&gt;
 *     &lt;/constants&gt;
 * &lt;/enumerated&gt;
 * </pre></p>
 */
public enum AffectedAreaValidationWarning implements ModelEnum {

    /**
     * <em>MISSING_ISSUE_TYPE</em> constant
     */
    MISSING_ISSUE_TYPE,

    /**
     * <em>TOO_MANY_ISSUE_TYPES</em> constant
     */
    TOO_MANY_ISSUE_TYPES,

    /**
     * <em>NOT_SIMULATED_CRISIS</em> constant
     */
    NOT_SIMULATED_CRISIS,

    /**
     * <em>SIMULATED_CRISIS</em> constant
     */
    SIMULATED_CRISIS,

    /**
     * <em>TOO_MANY_VALIDITY_FROMS</em> constant
     */
    TOO_MANY_VALIDITY_FROMS,

    /**
     * <em>MISSING_VALIDITY_FROM</em> constant
     */
    MISSING_VALIDITY_FROM,

    /**
     * <em>MALFORMED_VALIDITY_FROM</em> constant
     */
    MALFORMED_VALIDITY_FROM,

    /**
     * <em>TOO_MANY_VALIDITY_TOS</em> constant
     */
    TOO_MANY_VALIDITY_TOS,

    /**
     * <em>MISSING_VALIDITY_TO</em> constant
     */
    MISSING_VALIDITY_TO,

    /**
     * <em>MALFORMED_VALIDITY_TO</em> constant
     */
    MALFORMED_VALIDITY_TO,

    /**
     * <em>INVALID_VALIDITY_PERIOD</em> constant
     */
    INVALID_VALIDITY_PERIOD,

    /**
     * <em>INCONSISTENT_VALIDITY_PERIOD</em> constant
     */
    INCONSISTENT_VALIDITY_PERIOD,

    /**
     * <em>UNKNOWN_ORIGINATOR</em> constant
     */
    UNKNOWN_ORIGINATOR,

    /**
     * <em>INCONSISTENT_ORIGINATOR</em> constant
     */
    INCONSISTENT_ORIGINATOR,

    /**
     * <em>NO_POLYS</em> constant
     */
    NO_POLYS,

    /**
     * <em>CONSECUTIVE_DUPLICATE_POLYGON_POINTS</em> constant
     */
    CONSECUTIVE_DUPLICATE_POLYGON_POINTS;

    /**
     * Engine for {@link AffectedAreaValidationWarning}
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
            // The constructor is private, so the static instance is the only Engine created by
            // this class.
            super(AffectedAreaValidationWarning.class);
        }

        /**
         * Create an array of the required type.
         * @return An empty array of the required type.
         */
        public AffectedAreaValidationWarning[] createArray(int size) {
            // The returned array has size slots, all null; a negative size throws
            // NegativeArraySizeException.
            return new AffectedAreaValidationWarning[size];
        }
    }

    /**
     * Serial version for serialization.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Stores the current version of the CUA model used for this class
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Returned by typeId and compared in delta against the other object's typeId to detect a type
     * mismatch.
     */
    public final static String TYPE_ID = "evita_AffectedAreaValidationWarning";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The argument is never read, so every version, null included, is reported as supported.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Delegates with CURRENT_VERSION, built from 24.0.0. The overload it calls returns null, as
     * does every other validate overload here, so no constant of this enum is ever reported
     * invalid.
     */
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        return null;
    }

    public EnumTypeDelta delta(ModelObject o) {
        // A fresh IEM context is made per call, so nothing is cached between separate calls to
        // this overload; pass a shared context to reuse results across a larger comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;
        // Cache key for this comparison; o may be null at this point.
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, o);
        // A pair already seen in this context returns its stored result, which may be null,
        // without computing it again.
        if (context.wasVisited(ip)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(ip);
        } else {
            // The pair is marked here, before its delta is built, while its details are stored
            // only once the delta is complete.
            context.setVisited(ip);
            if (o == null) {
                delta = new EnumTypeDelta();
                // For a null o, left is FALSE for this constant, which can never be null, and
                // right is TRUE for the missing object.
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

            // Values are compared in string form. In the null case this name is still passed to
            // the string engine against null.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // A value difference alone is enough to create a result. MISSING_VALIDITY_TO against
            // MALFORMED_VALIDITY_TO has matching type ids, so the result holds only the value
            // delta, if the string engine returns one for the two names.
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // Stored even when null, so a later lookup of the same pair in this context returns
            // null rather than recomputing.
            context.setVisitedDetails(ip, delta);
        }

        // Null only when o is non-null, the type ids match and the string engine returned no value
        // delta.
        return delta;
    }
}
