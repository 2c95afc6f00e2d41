/*
 * Defines the three regulation states as a model enum. Regulation.Engine builds the type engine
 * for its state attribute from the nested Engine here. Validation never reports an error for any
 * constant or version. Delta checks the other object in three steps: first whether it is null,
 * then whether its type ID matches, then whether its constant name differs. A DeltaContext keyed
 * by identity pairs caches each result, so a pair that is met again reuses the stored delta
 * instead of computing it a second time.
 */
package selveria.cfmu.e_helpdesk.iem;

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
 * State of a regulation.
 * <p>
 * Valid Values: <code>ACTIVE, NOT_ACTIVE, CANCELLED</code>
 */
public enum RegulationState implements ModelEnum {

    ACTIVE,

    NOT_ACTIVE,

    CANCELLED;

    /** <code>serialVersionUID</code> */
    private static final long serialVersionUID = 1L;

    /** The unique CFMU Network Operations version. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * The <code>EngineRuntime</code> responsible for the enumeration.
     */
    public static final class Engine extends EnumEngine {

        /**
         * The single shared runtime. Regulation.Engine passes it to its EnumTypeEngine when it
         * initialises the state attribute.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(RegulationState.class);
        }

        /**
         * {@inheritDoc}
         *
         * @see selveria.cfmu.common.em.engine.EnumEngine#createArray(int)
         */
        public RegulationState[] createArray(int length) {
            // Gives a typed array so the engine can hold RegulationState values. Every element
            // starts as null.
            return new RegulationState[length];
        }
    }

    /**
     * The <code>TYPE_ID</code>
     */
    public static final String TYPE_ID = "e__helpdesk_RegulationState";

    /*
     * (non Javadoc)
     * @see selveria.cfmu.common.em.ModelEnum#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }

    /*
     * (non Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId() {
        return this;
    }

    /*
     * (non Javadoc)
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /*
     * (non Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    public EnumTypeValidationError validate(String role) {
        // Falls back to CURRENT_VERSION, which is built from 24, 0, 0.
        return validate(role, CURRENT_VERSION);
    }

    /*
     * (non Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
        // Returns null for every role and version, which means no error. Each constant is valid as
        // it stands.
        return null;
    }

    /*
     * (non Javadoc)
     * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /*
     * (non Javadoc)
     * @see selveria.cfmu.common.em.ModelEnum#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Also always null. Unlike Regulation.validate, it neither marks the context visited nor
        // caches anything in it.
        EnumTypeValidationError enumTypeValidationError = null;
        return enumTypeValidationError;
    }

    /*
     * (non Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    public EnumTypeDelta delta(ModelObject o) {
        // A fresh DeltaContext means no visited pairs or policies carry over from earlier
        // comparisons.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /*
     * (non Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        // The pair is the cache key. It is marked visited before any work is done, so a pair
        // reached again during the same comparison reads the cache instead of recursing.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives a null delta with left FALSE and right TRUE, meaning only
            // the right side is null.
            if (o == null) { // testing against null.
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (! typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();

                // Type delta
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // This value comparison also runs after a null or type mismatch. For a null o it
            // compares this name, for example "ACTIVE", against null. A value delta is attached
            // only when it is non-null.
            String oValue = (o == null) ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);

            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // The result is stored even when it is null. This differs from Regulation.delta, which
            // caches only non-null deltas.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
