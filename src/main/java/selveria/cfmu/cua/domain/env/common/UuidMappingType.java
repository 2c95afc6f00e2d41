/*
 * Lists the four choice kinds that tag a UuidMappingDetail, and UuidMappingDetail switches on
 * these constants in its setters, getters and engine dispatch. Every validate overload ends in
 * null and isSupportedBy accepts every version, so delta is the only method that does real work.
 * It compares another model object by nullness, type id and constant name, and caches the result
 * for each pair in the delta context.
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
 * Generated ModelEnum UuidMappingType.
 */
public enum UuidMappingType implements ModelEnum {
    /**
     * Uuids are directly assigned to an environment object
     */
    EnvObject,
    /**
     * UUID's are assigned to parts of routes
     */
    RouteSegment,
    /**
     * UUID's are assigned to specialDay
     */
    SpecialDay,
    /**
     * No reason defined
     */
    Undefined;

    /**
     * Generated serialVersionUID for this ModelEnum
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0, which validate(String) passes on; that overload still returns null.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	 
    public static final class Engine extends EnumEngine {
 
        /**
         * The single instance; UuidMappingDetail.Engine wraps it in an EnumTypeEngine to compare
         * tags.
         */
        public static final Engine instance = new Engine();
 
        private Engine() {
            super(UuidMappingType.class);
        }
 
        /**
         * Returns a new array of the given length with every slot null; a negative size throws
         * NegativeArraySizeException.
         */
        public UuidMappingType[] createArray( int size) {
            return new  UuidMappingType[size];
        }
    }

 
    public static final String TYPE_ID = "_env_common_UuidMappingType";

 
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns true for any version, so UuidMappingDetail.validateChoice always goes on to validate
     * the active choice.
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

        // A pair already seen in this context returns the delta stored on the first visit, which
        // may be null.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // A null other side gives a null delta with left FALSE and right TRUE, and the value
            // comparison below still runs against a null string.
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

            // No constant overrides toString, so constant names are compared as strings through
            // StringTypeEngine; for example, EnvObject against Undefined compares those two names.
            // Any value delta is added to a null or type-id delta built above, or to a new
            // EnumTypeDelta.
            String oValue = o == null ? null : o.toString();
            final StringTypeDelta  valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
            if(valueDelta != null) {
                if(delta == null) {
                    delta = new EnumTypeDelta();
                }
                delta.setValueDelta(valueDelta);
            }

            // Stored even when null, unlike UuidMappingDetail.delta, which stores only non-null
            // results.
            context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

}
