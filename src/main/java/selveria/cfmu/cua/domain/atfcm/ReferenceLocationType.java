/*
 * Defines the five reference location type values as a model enum with a singleton engine, and
 * validation that reports no error for any value or version. Its delta compares values by their
 * string forms. The delta uses the same visited-pair caching as the model classes. It also
 * compares the values when the type ids differ or the other side is null.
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

public enum ReferenceLocationType implements ModelEnum {
    AS, AZ, AD, SP, DBP;

    private static final long serialVersionUID = 1L;

    /**
     * Dummy instance that should provide basic services that are associated with non-static feature of the class
     * for static features contained within the class.
     *
     */
    public static final class Engine extends EnumEngine {

        /**
         * The constructor is private, so this is the only engine instance.
         */
        public static final Engine instance = new Engine();

        private Engine() {
            super(ReferenceLocationType.class);
        }

        @Override
        public ReferenceLocationType[] createArray(int length) {
            // Builds a typed array, so callers get ReferenceLocationType[] rather than Object[].
            return new ReferenceLocationType[length];
        }

    }

    public static final String TYPE_ID = "_atfcm_ReferenceLocationType";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Every version supports all five values.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public EnumTypeValidationError validate(String role) {
        // Forwards with the default version, though every validate overload returns null, meaning
        // no error.
        return validate(role, CURRENT_VERSION);
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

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
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            // The pair of objects has already been visited during current delta calculation so we return the delta
            // calculated for the pair.
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else {
                if (!this.typeId().equals(o.typeId())) {
                    delta = new EnumTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }

            // A null other side is compared as a null string, and a type mismatch still compares
            // the two toString values.
            String thatString = (o == null) ? null : o.toString();

            String thisString = this.toString();

            // A null result means the strings match; for example, AS against AS gives no value
            // delta, while AS against AZ gets one added to the delta, which is created if needed.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(thisString, thatString, context);

            if (valueDelta != null) {
                if (delta == null) {
                    delta = new EnumTypeDelta();
                }

                delta.setValueDelta(valueDelta);
            }

            // Stores the delta even when it is null, so a repeat visit of the pair returns the
            // same result.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
