/*
 * Defines the two error codes reported for a horizontal rerouting source and fits them into the
 * model engine framework. Every constant reports the shared TYPE_ID, uses itself as its delta
 * identity, accepts every version and reports no validation error. The delta method compares a
 * constant with another model object and gathers null, type and name differences into one
 * EnumTypeDelta, which it caches in the DeltaContext for each identity pair. Engine gives the
 * framework one instance bound to this enum class.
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
 * Validation Error codes for a horizontal rerouting source
 */
public enum HorizontalReroutingSourceValidationError implements ModelEnum {

    /**
     * One of the three kind of source attributes needs to be set to YES
     */
    ONE_OF_THE_THREE_USE_KIND_OF_SOURCE_ATTRIBUTE_NEEDS_TO_BE_SET_TO_YES,

    /**
     * Inconsistent use path finder pair
     */
    USE_PATH_FINDER_INCONSISTENCY_PAIR;

    /** Current model version */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** Serialization identifier */
    private static final long serialVersionUID = 1L;

    private HorizontalReroutingSourceValidationError() {
    }

    /**
     * Both constants return the same TYPE_ID, so delta never records a type difference between two
     * constants of this enum.
     */
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }



    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Delegates with CURRENT_VERSION, and every validate overload here returns null, so no error
     * is ever reported.
     */
    public EnumTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(final String role, final NMVersion version) {
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context) {
        return null;
    }

    public EnumTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        return null;
    }



    /**
     * Starts a fresh IEM DeltaContext, so its visited cache is not shared with any other
     * comparison.
     */
    public EnumTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(final ModelObject o, final DeltaContext context) {
        EnumTypeDelta delta = null;
        // The pair is keyed on object identity, and a repeat visit returns the cached delta, which
        // stops recursive comparisons from looping.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A null other side is recorded with false on the left and true on the right, and the
            // name is still compared below against a null string.
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.valueOf(false));
                nullDelta.setRight(Boolean.valueOf(true));
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Names come from toString, so comparing two different constants of this enum yields
            // only a value delta.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta
                (toString(), (o == null) ? (String) null : o.toString(), context);
            if (valueDelta != null) {
                // The delta is created only when needed: with equal names and no earlier
                // difference, the result stays null, meaning no change.
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when it is null, so a later visit of the same pair returns
            // the same answer.
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }



    /** ModelEnum Engine */
    public static final class Engine extends EnumEngine {
        public static final Engine instance = new Engine();
        private Engine() {
            super(HorizontalReroutingSourceValidationError.class);
        }
        /**
         * Lets the generic EnumEngine build arrays of this concrete enum type.
         */
        public HorizontalReroutingSourceValidationError[] createArray(final int length) {
            return new HorizontalReroutingSourceValidationError[length];
        }
    }

    /** Type identifier */
    public static final String TYPE_ID = "_atfcm_HorizontalReroutingSourceValidationError";

}
