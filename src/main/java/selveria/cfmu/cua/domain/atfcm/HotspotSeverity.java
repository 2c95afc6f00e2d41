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
 * <code>HotspotSeverity</code> contains the severity of hotspots.
 */
public enum HotspotSeverity implements ModelEnum {

    /**
     * Low.
     */
    L,

    /**
     * Medium.
     */
    M,

    /**
     * High.
     */
    H;

    /**
     * Enum serialization writes only the constant's name, so Java ignores this value for an enum
     * type.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only validate(String) uses it, and that call ends in an overload that returns null.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * The type identifier for HotspotSeverity.
     */
    public static final String TYPE_ID = "_atfcm_HotspotSeverity";

    /**
     * A single shared engine; createArray builds arrays typed as HotspotSeverity.
     */
    public static final class Engine extends EnumEngine {


        public static final Engine instance = new Engine();

        private Engine() {
            super(HotspotSeverity.class);
        }

        public HotspotSeverity[] createArray(int length) {
            return new HotspotSeverity[length];
        }


    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Determines if this type is supported by the given version.
     *
     * @param version the version to test
     * @return <code>true</code> if this type is supported
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Validates this object instance, as a top-level object, assuming the <i>current</i>
     * Network Manager version.
     *
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    @SuppressWarnings("deprecation")
    public EnumTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this object instance with respect to the given Network Manager version.
     *
     * @param version the Network Manager version under which to validate
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    public EnumTypeValidationError validate(String role, NMVersion version) {
    	// Every validate overload returns null, so each constant counts as valid under any
    	// version, role or context.
    	return null;
    }

    /**
     * Validates this object instance with respect to the given ValidationContext.
     *
     * @param context the validation context surrounding the validation as well as related members
     *        of the containing validation graph
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    public EnumTypeValidationError validate(ValidateContext context) {
    	return null;
    }

    /**
     * Validates this object instance with respect to the given Network Manager version.
     *
     * @param version the Network Manager version under which to validate
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
    	return null;
    }

    /**
     * Creates and returns a delta instance across this object instance and
     * the given object.
     * <p>
     * For more detailed results (and for relative comparison facilities)
     * we recommend you use the method below, passing an engine for
     * the appropriate type of model.
     *
     * @param o the object to delta against this instance
     * @return the delta across this object instance and the given
     * object (can be <code>null</code> if no difference)
     *
     * @see #delta(ModelObject, DeltaContext)
     */
    public EnumTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Unlike the class delta, the value comparison below still runs after a null or type-id
     * difference has been recorded, so one delta can carry several parts.
     */
    public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
        EnumTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A revisited pair returns its stored result, which is null when nothing differed.
        if (context.wasVisited(identityPair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left false for this constant, which is never null; right true for the missing
                // other side.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            }
            else if (!typeId().equals(o.typeId())) {
            	delta = new EnumTypeDelta();
            	StringTypeDelta typeIdDelta = new StringTypeDelta();
            	typeIdDelta.setLeft(typeId());
            	typeIdDelta.setRight(o.typeId());
            	delta.setTypeIdDelta(typeIdDelta);
            }

            // toString is not overridden here, so constant names are compared. For example, L
            // against H gives a value delta, and a null other is compared as null.
            String oValue = o == null ? null : o.toString();
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta(toString(), oValue, context);

            if (valueDelta != null) {
            	if (delta == null) {
            		delta = new EnumTypeDelta();
            	}
            	delta.setValueDelta(valueDelta);
            }

            // The result is stored even when null, so a later visit of the same pair reports no
            // difference without recomputing it.
            context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }
}
