/*
 * Defines the five constants of the evita_AirepComparison model enum, with a singleton Engine for
 * the framework and per-constant identity, version, validation and delta methods. No version is
 * rejected and no validate call returns an error. delta compares a constant with another model
 * object inside a DeltaContext, records null, type-id and value differences, and caches each
 * result under the object pair so one context computes it once.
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
 * <p>A {@link ModelEnum} implementation for <code>evita_AirepComparison</code><pre>
 * &lt;enumerated&gt;
 *     &lt;name&gt;evita_AirepComparison&lt;/name&gt;
 *     &lt;constants&gt;
 *         &lt;constant name=&quot;AFTER&quot;/&gt;
 *         &lt;constant name=&quot;BEFORE&quot;/&gt;
 *         &lt;constant name=&quot;ON&quot;/&gt;
 *         &lt;constant name=&quot;AFTER_INCLUDE&quot;/&gt;
 *         &lt;constant name=&quot;BEFORE_INCLUDE&quot;/&gt;
 *     &lt;/constants&gt;
 * &lt;/enumerated&gt;
 * </pre></p>
 */
public enum AirepComparison implements ModelEnum {

    /**
     * <em>AFTER</em> constant
     */
    AFTER,

    /**
     * <em>BEFORE</em> constant
     */
    BEFORE,

    /**
     * <em>ON</em> constant
     */
    ON,

    /**
     * <em>AFTER_INCLUDE</em> constant
     */
    AFTER_INCLUDE,

    /**
     * <em>BEFORE_INCLUDE</em> constant
     */
    BEFORE_INCLUDE;

    /**
     * Engine for {@link AirepComparison}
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
            // Private, so the static instance is the only Engine this class creates.
            super(AirepComparison.class);
        }

        /**
         * Create an array of the required type.
         * @return An empty array of the required type.
         */
        public AirepComparison[] createArray(int size) {
            // Every slot of the new array is null; a negative size throws
            // NegativeArraySizeException.
            return new AirepComparison[size];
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
     * Returned by typeId and compared against the other object's typeId inside delta.
     */
    public final static String TYPE_ID = "evita_AirepComparison";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The version is ignored, so the result is true for every input.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Uses CURRENT_VERSION, built from 24.0.0, but the called overload always returns null, so no
     * constant is ever reported invalid.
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
        // Each call gets its own IEM context, so results are not shared across calls; use the
        // two-argument form to keep one cache over many comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, o);
        // A repeated pair returns whatever was stored for it, including null, and skips the
        // comparison.
        if (context.wasVisited(ip)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(ip);
        } else {
            // Marked before the comparison runs; the result is attached to the pair only once it
            // is complete.
            context.setVisited(ip);
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // FALSE describes this constant, which is never null, and TRUE describes the
                // absent object.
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

            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            // A value delta is attached even without a type difference. AFTER against
            // AFTER_INCLUDE shares the type id, so the result carries only the value delta the
            // string engine returns for the two names.
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // A null result is cached as well, so the same pair later yields null directly.
            context.setVisitedDetails(ip, delta);
        }

        // Null only when o is non-null, the type ids match and the string engine reported no value
        // difference.
        return delta;
    }
}
