/*
 * Enumerates four publication states as a model enum: each constant reports a fixed type id,
 * claims support for every version and passes validation with no error. Delta compares a constant
 * with another model object, caching results per identity pair in the delta context and combining
 * null, type-id and value differences into one enum delta.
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

public enum PublicationStatus implements ModelEnum {

    /**
     * The H state.
     */
    H,
    /**
     * The P state.
     */
    P,
    /**
     * The S state.
     */
    S,
    /**
     * The T state.
     */
    T;

    /**
     * Serial UID.
     */
    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;

    /**
     * Type ID for this enum.
     */
    public static final String TYPE_ID = "_atfcm_PublicationStatus";
    /**
     * Current NM version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Holds and provides engine for this type.
     */
    public static final class Engine extends EnumEngine {

        /**
         * Singleton instance of this class' engine.
         */
        public static final Engine instance = new Engine();

        /**
         * The private constructor, run only for the static instance, keeps that instance the sole
         * engine for this enum.
         */
        private Engine() {

            super(PublicationStatus.class);
        }

        /**
         * Gives the enum engine a typed array of the requested length rather than a plain object
         * array.
         */
        @Override
        public PublicationStatus[] createArray(int length) {

            return new PublicationStatus[length];
        }
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Enum constants are singletons, so the constant itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    public boolean isSupportedBy(NMVersion version) {

        return true;
    }

    @SuppressWarnings("deprecation")
    public EnumTypeValidationError validate(String role) {

        return validate(role, CURRENT_VERSION);
    }

    @SuppressWarnings("deprecation")
    public EnumTypeValidationError validate(String role, NMVersion version) {

        // An enum constant has no attributes to check, so no error is reported for any role or
        // version.
        return null;
    }

    public EnumTypeValidationError validate(ValidateContext context) {

        return validate(context, CURRENT_VERSION);
    }

    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {

        EnumTypeValidationError error = null;

        return error;

    }

    @SuppressWarnings("deprecation")
    public EnumTypeDelta delta(ModelObject o) {

        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;
        // The pair keys the context's visited map, so comparing the same two objects again returns
        // the recorded delta instead of recomputing it.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            // Previously visited this instance, so return its
            // details.

            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            context.setVisited(identityPair);

            // A missing comparison object is recorded as a null delta going from false to true.
            if (o == null) {

                // No comparison object, so all values
                // in this instance are to be removed.
                delta = new EnumTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(o.typeId())) {

                // Different types.
                delta = new EnumTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }

            // The value is compared by constant name; with no comparison object the right side is
            // null, so the string engine sees, for example, "H" against null.
            String oValue = (o == null ? null : o.toString());
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

            if (valueDelta != null) {

                // Delta is still null here only when neither the null case nor the type-id case
                // applied, so a value change alone yields a fresh delta.
                if (delta == null) {

                    // Instantiate a new Type Delta.
                    delta = new EnumTypeDelta();
                }

                // The value delta is added alongside any null or type-id delta already set, so one
                // result can carry several kinds of change.
                delta.setValueDelta(valueDelta);
            }

            // Record the delta of this instance.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;

    }

}
