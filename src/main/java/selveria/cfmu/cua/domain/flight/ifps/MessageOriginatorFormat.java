/*
 * Defines the three message originator format values as a model enum that can report its type id,
 * be validated and compute a delta against another model object. Validation reports no error for
 * any value or version, and each validate overload that takes no version falls back to version
 * 24.0.0. The delta path records each compared pair in the DeltaContext. It flags a null or
 * differently typed counterpart, and it adds a string delta when StringTypeEngine finds the names
 * of the two values differ.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public enum MessageOriginatorFormat implements ModelEnum {
    Preferred,
    ICAO,
    ADEXP;

    /**
     * serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default version for the validate overloads that take none, built from the parts 24, 0, 0.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final static class Engine extends EnumEngine {

        /**
         * Shared single engine; the private constructor keeps it the only instance.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(MessageOriginatorFormat.class);
        }

        @Override
        public MessageOriginatorFormat[] createArray(int length) {
            return new MessageOriginatorFormat[length];
        }
    }

    public final static String TYPE_ID ="_flight_ifps_MessageOriginatorFormat";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Returns null for every role and version, so no value is ever reported invalid.
     */
    @SuppressWarnings("unchecked")
    @Override
    public EnumTypeValidationError validate(String role, NMVersion version) {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public EnumTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
        EnumTypeValidationError error = null;
        return error;
    }

    @SuppressWarnings("unchecked")
    @Override
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @SuppressWarnings("unchecked")
    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already compared in this context returns its stored result instead of being
        // compared again.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart yields a null delta of false on the left and true on the right.
            if (o==null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta(); 
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta(); 
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // This runs even after a null or type mismatch. For Preferred against null, the result
            // can also carry a value delta of "Preferred" against null when StringTypeEngine
            // reports one.
            String oValue = (o==null?null:o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

            if (valueDelta!=null) {
                if (delta==null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }
            // The result is stored even when delta is null, so a later visit of the same pair
            // returns null.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
