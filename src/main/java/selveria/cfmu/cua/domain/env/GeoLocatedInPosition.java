/*
 * Declares four positions of a location relative to a border as a model enum handled by the
 * exchange model engine. typeId supplies the meta-model key, the nested Engine gives the shared
 * enum machinery this enum's class, and validation reports no error. delta compares this constant
 * with another model object, keyed by identity pair in a DeltaContext, and collects null, type id
 * and value differences in one EnumTypeDelta.
 */
package selveria.cfmu.cua.domain.env;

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
 * Ordered enumeration of all values.
 */
public enum GeoLocatedInPosition implements ModelEnum {
    /*
     * Warning: Do NOT change the order of this list of values.
     */
    INSIDE, NEARBORDER, ONBORDER, OUTSIDE;

    /**
     * Java language specific.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Exchange model version used when validating without an explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Type ID in the exchange model meta-model.
     */
    public static final String TYPE_ID = "_env_GeoLocatedInPosition";

    /**
     * Engine created to process instances.
     */
    public static final class Engine extends EnumEngine {

        /**
         * The only engine instance, as the constructor is private.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(GeoLocatedInPosition.class);
        }

        /**
         * Returns a new array of this enum; createArray(2) gives two null slots.
         */
        public GeoLocatedInPosition[] createArray(int size) {
            return new GeoLocatedInPosition[size];
        }

    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * The argument is unused, so any version, including null, is treated as supported.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        // Supplies CURRENT_VERSION when the caller gives none; the versioned overload returns
        // null.
        return validate(role, CURRENT_VERSION);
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
    public EnumTypeDelta delta(ModelObject o) {
        // Each call creates its own IEM DeltaContext, so memoised pairs are not shared between
        // calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;

        // Memo key of this constant and the other object; INSIDE compared with the same object
        // twice in one context is computed only once.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A missing other object is shown as a null delta from false to true; its value is
            // then compared as null.
            if (o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Differing type ids create the delta with this enum's id on the left and the
                // other object's id on the right.
                if (!typeId().equals(o.typeId())) {
                    delta = new EnumTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }

            final String oValue = o == null ? null : o.toString();

            // Compares names as text, so ONBORDER against OUTSIDE compares "ONBORDER" with
            // "OUTSIDE"; a null return means equal values.
            final StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);
            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Records the final delta, possibly null, so the same pair returns it without
            // recomputing.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
}
