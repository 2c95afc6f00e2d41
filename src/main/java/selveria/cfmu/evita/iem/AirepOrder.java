/*
 * Defines the two constants of the evita_AirepOrder model enum, a singleton Engine for the
 * framework, and per-constant identity, version, validation and delta methods. Every version is
 * supported and validation never returns an error. delta compares a constant with another model
 * object through a DeltaContext, recording null, type-id and value differences, and caches the
 * outcome per object pair.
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
 * <p>A {@link ModelEnum} implementation for <code>evita_AirepOrder</code><pre>
 * &lt;enumerated&gt;
 *     &lt;name&gt;evita_AirepOrder&lt;/name&gt;
 *     &lt;constants&gt;
 *         &lt;constant name=&quot;ASC&quot;/&gt;
 *         &lt;constant name=&quot;DESC&quot;/&gt;
 *     &lt;/constants&gt;
 * &lt;/enumerated&gt;
 * </pre></p>
 */
public enum AirepOrder implements ModelEnum {

    /**
     * <em>ASC</em> constant
     */
    ASC,

    /**
     * <em>DESC</em> constant
     */
    DESC;

    /**
     * Engine for {@link AirepOrder}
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
            // The private constructor leaves the static instance as the only Engine this class
            // creates.
            super(AirepOrder.class);
        }

        /**
         * Create an array of the required type.
         * @return An empty array of the required type.
         */
        public AirepOrder[] createArray(int size) {
            // The array's slots all start as null; a negative size throws
            // NegativeArraySizeException.
            return new AirepOrder[size];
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
     * Returned by typeId and checked against the other object's typeId during delta.
     */
    public final static String TYPE_ID = "evita_AirepOrder";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The version argument is unused; the answer is true for any value.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Passes CURRENT_VERSION, built from 24.0.0, to an overload that always returns null, so
     * neither ASC nor DESC is ever reported invalid.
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
        // A new IEM context per call means no cached result survives between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, o);
        // A pair compared earlier in this context returns its stored result, possibly null.
        if (context.wasVisited(ip)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(ip);
        } else {
            // The pair is marked first and its result is stored only after the comparison
            // completes.
            context.setVisited(ip);
            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // FALSE stands for this constant, which cannot be null, and TRUE for the missing
                // object.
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
            // ASC against DESC has equal type ids, so any result holds only the value delta the
            // string engine gives for "ASC" and "DESC".
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // A null result is cached too, so a repeated pair yields null without recomputing.
            context.setVisitedDetails(ip, delta);
        }

        // Null only when o is non-null, the type ids match and no value delta was returned.
        return delta;
    }
}
