/*
 * Defines three traffic kinds as a model enumeration that the exchange-model machinery can
 * validate and compare. A singleton Engine hands the enum class to the enum engine and builds
 * typed arrays for it. Every version is accepted and validation reports no error. Comparison runs
 * through a DeltaContext that remembers each (this, other) pair, so each pair is worked out once
 * and a repeat call returns the stored result.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
 * Enumeration of the possible traffic types.
 */
public enum TrafficType implements ModelEnum {

    DEMAND,

    REGULATED_DEMAND,

    LOAD;

    private static final long serialVersionUID = 1L;

    /**
     * the class kind
     */
    public static final String TYPE_ID = "_flight_shared_TrafficType";


    /**
     * Version used when validate is called with only a role.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The engine for the corresponding model class.
     */
    public final static class Engine extends EnumEngine {

        /**
         * ensure singleton instance
         */
        public final static Engine instance = new Engine();

        /**
         * ensure private constructor
         */
        private Engine() {
            // The constructor is private, so the static instance is the only engine for this enum.
            super(TrafficType.class);
        }

        @Override
        public TrafficType[] createArray(int size) {
            // Lets generic engine code get a TrafficType[] of the requested size rather than an
            // Object[].
            return new TrafficType[size];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        // Forwards with CURRENT_VERSION; the versioned overload returns null, meaning no error,
        // for any role.
        return this.validate(role, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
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
    public EnumTypeDelta delta(ModelObject other) {
        // A fresh context per call, so pairs visited in earlier comparisons are not reused.
        DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
        return delta(other,context);
    }

    @Override
    public EnumTypeDelta delta(ModelObject other, DeltaContext context) {
        EnumTypeDelta result = null;

        IdentityPair<ModelObject> thisPair = new IdentityPair<ModelObject>(this, other);
        // A pair already seen in this context returns its stored delta, which may be null, without
        // recomputing it.
        if (context.wasVisited(thisPair)) {

            return (EnumTypeDelta) context.getVisitedDetails(thisPair);
        } else {
            // Make sure that no recursion occurs for this object from here down
            context.setVisited(thisPair);

            // One null, the other not null
            if (other == null) {
                // Against null, the null sub-delta records left as present (false) and right as
                // null (true).
                result = new EnumTypeDelta();

                BooleanTypeDelta subDelta = new BooleanTypeDelta();
                subDelta.setLeft(false);
                subDelta.setRight(true);

                result.setNullDelta(subDelta);
            }

            // Instances of different concrete types
            else if (!this.typeId().equals(other.typeId())) {
                result = new EnumTypeDelta();

                StringTypeDelta subDelta = new StringTypeDelta();
                subDelta.setLeft(this.typeId());
                subDelta.setRight(other.typeId());

                result.setTypeIdDelta(subDelta);
            }

            // This runs after either branch above, so a null or different-type partner also gets a
            // value comparison; DEMAND against null compares the name "DEMAND" with null.
            String otherStr = (other == null ? null : other.toString());

            StringTypeDelta delta = StringTypeEngine.instance.delta(this.toString(), otherStr, context);
            if (delta != null) {
                if (result == null) {
                    result = new EnumTypeDelta();
                }
                // The value delta joins any null or type delta already built, or starts a new one.
                result.setValueDelta(delta);
            }

            // Mark off the object
            context.setVisitedDetails(thisPair, result);
        }

        // The same result, null included, was stored in the context, so a later call for this pair
        // returns it unchanged.
        return result;
    }
}
