/*
 * Defines the two classification values, FATAL and WARNING, as a ModelEnum. validate always
 * returns null and isSupportedBy accepts every version. delta compares this constant with another
 * model object by nullness, type id and constant name, and caches each result under the pair of
 * compared objects in the delta context. The nested Engine singleton hands the enum class to
 * EnumEngine and builds typed arrays.
 */
package selveria.cfmu.cua.domain.env.common;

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
 * Generated ModelEnum ValidationClassification.
 */
public enum ValidationClassification implements ModelEnum {
    /**
     * A problem exists which will affect correct propagation of the environmental data in the network planning process
     */
    FATAL,
    /**
     * A potential problem exists where environmental conditions may be perceived as twinning (e.g. weather areas with the same subtype and validTime’s which overlap in space)
     */
    WARNING;

    /**
     * Generated serialVersionUID for this ModelEnum
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0, which validate(String) passes to the versioned overload; that overload still
     * returns null.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	 
    public static final class Engine extends EnumEngine {
 
        /**
         * The single instance, built once when the nested class is initialised.
         */
        public static final Engine instance = new Engine();
 
        private Engine() {
            super(ValidationClassification.class);
        }
 
        /**
         * Returns a new array of the given length with every slot null; a negative size throws
         * NegativeArraySizeException.
         */
        public ValidationClassification[] createArray( int size) {
            return new  ValidationClassification[size];
        }
    }

 
    public static final String TYPE_ID = "_env_common_ValidationClassification";

 
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Accepts every version, so no version check ever rejects either constant.
     */
    public boolean isSupportedBy(NMVersion version) {

        boolean result = true;

                return result;
        }
 
    public EnumTypeValidationError validate(String role) {
        return (EnumTypeValidationError) validate(role, CURRENT_VERSION);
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
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

 
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {

        EnumTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already compared in this context returns the stored delta, which may be null,
        // instead of comparing again.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // A null other side gives a null delta with left FALSE and right TRUE; the value step
            // below still runs with a null right-hand string.
            if(o == null) {
                delta = new EnumTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new EnumTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Neither constant overrides toString, so the names themselves are compared; for
            // example, FATAL against WARNING passes those two strings to StringTypeEngine, and any
            // value delta joins a delta built above or a new EnumTypeDelta.
            String oValue = o == null ? null : o.toString();
            final StringTypeDelta  valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if(valueDelta != null) {
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, so a later visit of the same pair returns null straight from
            // the context.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
